package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.WechatOtherLoginWayDialogProvider

/**
 * Nullable members may be null when a screen lacks that control. otherPhoneLoginButtonId,
 * navJumpLoginButtonId and landOtherWayLoginProvider are null unless overridden.
 */
interface WeChatLoginProvider : UIProvider {
    /** 隐私协议复选框的 ID */
    val privacyAgreementCheckBoxId: Int

    /** 导航关闭按钮的 ID */
    val navCloseButtonId: Int

    /** 使用其他手机号继续按钮的 ID */
    fun otherPhoneLoginButtonId(): Int? = null

    /** 华为登录按钮 ID */
    val hwLoginButtonId: Int?

    /** 导航跳转登录按钮 ID */
    val navJumpLoginButtonId: Int? get() = null

    /** 微信登录按钮 ID */
    val weChatLoginButtonId: Int?

    /** 微信扫码登录按钮 ID */
    val weChatScanCodeButtonId: Int?

    /** 微信登录引导页 UI 提供者*/
    val landOtherWayLoginProvider: WechatOtherLoginWayDialogProvider? get() = null

    /** 隐私协议文本 View ID */
    val privacyAgreementTextId: Int

}
