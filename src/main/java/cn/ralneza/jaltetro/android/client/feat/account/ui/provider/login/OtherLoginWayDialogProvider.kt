package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 其他登录方式弹窗 UI 提供者
 *
 */
interface OtherLoginWayDialogProvider : UIProvider {

    /** 关闭按钮 ID */
    val closeBtn: Int

    /** 微信登录按钮 ID */
    val weChatLoginButtonId: Int

    /** 微信扫码登录按钮 ID */
    val weChatScanCodeButtonId: Int

    /** 华为登录按钮 ID */
    val hwLoginButtonId: Int

    /** 其它手机登录按钮 ID*/
    val otherPhoneLoginButtonId: Int
        get() = -1
}
