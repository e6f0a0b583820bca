package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 收取验证码失败 帮助界面的UI提供者
 *
 */
interface ReceiveCodeFailedHelperProvider : UIProvider {

    /** 导航 关闭按钮的ID*/
    val navCloseButtonId: Int

    /** “点击跳转检查”的控件View ID*/
    val jumpViewId: Int

    /** “点击跳转检查”的父控件View ID*/
    val jumpViewParentId: Int

    /** 可点击文本颜色*/
    val clickTextColor: Int
}
