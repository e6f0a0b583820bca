/*
 * Writes data from server responses after login into the shared userCenter singleton and into
 * preferences. It is itself a lazily created singleton that fetches the userCenter instance once,
 * at construction. saveAccountInfo sets the credentials and persists them before passing the
 * response to loginSuccess. saveIntegrationRole reads data.point_rule and stores its JSON form
 * under a preferences key. saveBabyInfo reads data.baby_info, saves it, then notifies native code.
 */
package com.zenririo.userCenter.savecontroller;

import android.content.SharedPreferences;

import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.entity.integrationRole;
import com.zenririo.userCenter.entity.userCenterBaby_info;
import com.zenririo.userCenter.userCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title SaveDataController.java
 * @Package com.zenririo.userCenter.savecontroller
 * @Description 正式登陆后保存数据
 */
public class SaveDataController {

	
	
	private static SaveDataController mySaveDataController;
	private userCenter user;
	private SaveDataController(){
		user = userCenter.getInstance();
	}
	
	/** 得到单例
	* @return
	 */
	public static SaveDataController getInstence(){
		if (mySaveDataController == null){
			mySaveDataController = new SaveDataController();
		}
		return mySaveDataController;
	}
	
	
	/**保存登录成功 账号 密码 等等
	* @param account_type 账号类型 email phone等
	* @param account 账号
	* @param pass 密码
	* @param os 服务器返回数据
	 */
	public void saveAccountInfo(String account_type,String account,String pass,JSONObject os){
		user.setAccount(account);
		user.setPassword(pass);
		user.setAccount_type(account_type);
		// The three setters run first so that saveAccountAndPassword persists the new account,
		// password and type.
		user.saveAccountAndPassword();
		user.loginSuccess(os);
	}

	/** 保存积分规则
	* @param os 服务器返回数据
	 */
	public void saveIntegrationRole(JSONObject os){
		try {
			JSONObject jpoint = os.getJSONObject("data");
			jpoint = jpoint.getJSONObject("point_rule");
			integrationRole ing = integrationRole.getByjson(jpoint);
			if(ing != null){
				// The rule is stored only when getByjson returns non-null; a missing data or
				// point_rule key throws JSONException, which is printed, and nothing is saved.
				SharedPreferences pf = ZenriRio.mContext.getSharedPreferences("usercenterdata", 0);
				SharedPreferences.Editor editor = pf.edit();
				editor.putString("integrationRole_json", ing.ToJsonString());
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/*
	 * 保存宝贝信息
	 */
	public void saveBabyInfo(JSONObject os){
		try {	
			userCenterBaby_info baby_infoTemp = userCenterBaby_info.getByjson(
					os.getJSONObject("data").getJSONObject("baby_info"));
			user.setUserCenterBaby_info(baby_infoTemp);
			user.saveUseino();
			
			// The native callback is optional: if no native implementation is linked, the
			// UnsatisfiedLinkError is ignored, and the baby info has already been saved by then.
			try {
				userCenter.nativeUpdateUserInfoSuccess(); 
			} catch (UnsatisfiedLinkError e) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
