/*
 * Binds the web view contract to the account_activity_webview layout by returning fixed R ids. The
 * close and title ids, iv_black and tv_title, are also returned by other providers in this module.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class WebViewProviderImpl : WebViewProvider {
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val navTitleTextViewId: Int
        get() = R.id.tv_title
    override val webViewContainerViewId: Int
        get() = R.id.fl_container
    override fun getLayoutId(): Int = R.layout.account_activity_webview
}
