/*
 * Declares the view ids a web view screen layout must supply besides its layout id: a close
 * button, a title text view and a container view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface WebViewProvider : UIProvider {
    val navCloseButtonId:Int
    val navTitleTextViewId:Int
    val webViewContainerViewId:Int
}
