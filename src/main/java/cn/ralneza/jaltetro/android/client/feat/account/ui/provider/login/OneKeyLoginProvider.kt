package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

/**
 * 一键登录 UI 提供者
 *
 */
interface OneKeyLoginProvider : WeChatLoginProvider {

    /** 一键登录按钮 ID*/
    val oneKeyLoginButtonId: Int

    /** 一键登录以其它方式登录 ID*/
    val otherLogin: Int

    /** 一键登录 手机号 文本控件 ID*/
    val phoneTextViewId: Int

    /** 一键登录 运营商提供商 文本控件 ID */
    val serviceProviderTextViewId: Int

    /** 一键登录 其他手机登录按钮 ID*/
    val otherPhoneLoginButtonId: Int

    /** 横屏时，登录页的引导弹窗 UI 提供者 */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider get() = OtherLoginWayDialogProviderImpl()
}
