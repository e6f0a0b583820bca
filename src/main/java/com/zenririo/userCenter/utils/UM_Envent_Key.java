package com.zenririo.userCenter.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 *
 * @Title UM_Envent_Key.java
 * @Package com.zenririo.userCenter.utils
 * @Description 友盟统计标示
 */
public class UM_Envent_Key {

	
	//现在先是登陆阶段
	public enum UM_Event_ClickOP{
		
		//用户中心入口处点击(打开页签事件)
		UserEntranceClick,
		//该按钮表示获取密码是否成功 
		UserReg300,
		//该按钮表示获取密码，稍后修改
		UserLater,
		UserHeadClick,//点击头像
		UserPointsMall,//点击积分商城
		UserHome,//点击首页按钮
		
		UserNowSign,//签到
		UserPasswordOff,//关闭要退出  遮罩层（我是萌新云快手动下来吧）
		UserRegSuccess,//注册成功
		//用户中心邮箱登录按钮
		UserMailBoxOk,
		//用户中心邮箱换绑
		UserMailBoxChange,
		UserLevelRule,//等级规则
		UserForgetPass,//忘记密码
		UserPasswordModifi,//修改密码
		
		//绑定手机
		//手机绑定首页
		bdphone_01,
		//手机绑定页面点击下一步
		newreg_click_01,
		//发送短信绑定页面
		bdphone_02,
		//发送短信到码返回,请等待 
		newreg_click_02,
		//设置密码页
		bdphone_03,
		//点击验证激活
		newreg_click_03,
		//绑定成功
		newreg_click_success,	

		//密码登陆成功
		bdphone_pass,
		//手机短信验证成功 immediate=1
		bdphone_success,
		//手机短信验证成功 immediate=0
		bdphone_auto,
		//验证码登陆成功
		newdenglu_pass,
		;
	}
	
	
	//记录事件
	public static void UM_AllClickOP(Context context,UM_Event_ClickOP um){
		// The constant's name is sent as the event ID, so renaming a constant changes the reported
		// event.
		MobclickAgent.onEvent(context, um.toString());
	}
}
