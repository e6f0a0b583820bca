/*
 * Holds the process-wide WebView params set by initWebViewParams, and the channel falls back to
 * "vendor" before init or when null.
 */
package com.jaltetro.biz.webview.config

object WebViewConfigManager {
    var webViewParams: WebViewParamsConfig? = null
        private set

    fun initWebViewParams(params: WebViewParamsConfig) {
        webViewParams = params
    }

    fun getAppChannel(): String {
        return webViewParams?.appChannel ?: "vendor"
    }
}
