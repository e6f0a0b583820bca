package cn.ralneza.android.core.base.jsbridge

import android.webkit.WebView

/**
 * The bridge part of a WebViewClient: the app's client forwards these two calls to it.
 */
class BridgeWebViewClient(private val webView: BridgeWebView) {

    /**
     * True when [url] was a bridge call, which the WebView must then not load.
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = webView.handleBridgeUrl(url)

    fun onPageFinished(view: WebView?, url: String?) {
        webView.onPageLoaded()
    }
}
