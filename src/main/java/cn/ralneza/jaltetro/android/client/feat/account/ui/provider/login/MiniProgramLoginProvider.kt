/*
 * Describes a login screen through view ids. Close, privacy checkbox and privacy text ids are
 * required. Nullable ids let a layout leave out buttons. Defaults give a null QR id and build a
 * new OtherLoginWayDialogProviderImpl on each read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * Extends UIProvider directly rather than WeChatLoginProvider, so shared ids are redeclared here.
 */
interface MiniProgramLoginProvider : UIProvider {
    /** 导航关闭按钮的 ID */
    val navCloseButtonId: Int

    /** 隐私协议复选框 ID */
    val privacyAgreementCheckBoxId: Int

    /** 隐私协议文本 View ID */
    val privacyAgreementTextId: Int

    /** 微信登录按钮 ID */
    val weChatLoginButtonId: Int?

    val weChatScanCodeButtonId: Int?

    /** 横屏时，登录页的引导弹窗 UI 提供者 */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider get() = OtherLoginWayDialogProviderImpl()

    /** 二维码图片盒子 View ID */
    val qrImageId: Int? get() = null

    fun otherWayLogin(): Int?

    /** 华为登录按钮 ID */
    val hwLoginButtonId: Int?

    fun otherWayLoginContainer(): Int?

    val guidInfo: MiniProgramLoginProviderGuideInfo?

    val bgImageId: Int?

    fun otherPhoneLoginButtonId(): Int

    /**
     * Non-null return, so every implementer must supply this button id.
     */
    fun oneKeyLoginButtonId(): Int
}
