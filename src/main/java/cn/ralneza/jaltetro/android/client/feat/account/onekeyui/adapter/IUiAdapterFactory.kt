package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

/**
 * 接入方自定义一键登录页样式；返回 null 时用 SDK 自带的样式
 */
interface IUiAdapterFactory {
    fun createUIAdapter(function: String, land: Boolean): IAliUiAdapter?
}
