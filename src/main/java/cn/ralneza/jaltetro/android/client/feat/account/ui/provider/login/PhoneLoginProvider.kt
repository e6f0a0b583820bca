package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

/**
 * Adds the phone and verification-code controls; the WeChat and Huawei ids are inherited as
 * nullable.
 */
interface PhoneLoginProvider : WeChatLoginProvider {

    /** 客服按钮的 ID */
    val customerServiceButtonId: Int

    /** 游客模式按钮的 ID */
    val visitorModeButtonId: Int

    /** 区号 TextView 的 ID */
    val nationalCodeTextViewId: Int

    /** 手机号输入框的 ID */
    val phoneEditTextId: Int

    /** 验证码输入框的 ID */
    val verifyCodeEditTextId: Int

    /** 获取验证码按钮的 ID */
    val verifyCodeButtonId: Int

    /** 横屏时，登录页的引导弹窗 UI 提供者 */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider get() = OtherLoginWayDialogProviderImpl()

    /** 容器标题 */
    val llyTitle: Int

    val otherLogin : Int
}
