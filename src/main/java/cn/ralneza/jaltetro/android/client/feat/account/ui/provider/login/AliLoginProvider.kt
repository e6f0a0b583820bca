package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

/**
 * 登录UI 提供者
 *
 */
interface AliLoginProvider : AliUIProvider {
    /** 横屏时，登录页的引导弹窗 UI 提供者 */
    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider get() = OtherLoginWayDialogProviderImpl()
}
