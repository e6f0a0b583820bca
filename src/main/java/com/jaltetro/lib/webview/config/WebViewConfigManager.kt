package com.jaltetro.lib.webview.config

object WebViewConfigManager {

    private var mWebViewParams: WebViewParamsConfig? = null

    val webViewParams
        get() = mWebViewParams

    fun initWebViewParams(params: WebViewParamsConfig) {
        this.mWebViewParams = params
    }

    fun getAppChannel(): String {
        // Before initWebViewParams, or with a null appChannel, this returns "ralneza".
        return mWebViewParams?.appChannel ?: "ralneza"
    }

}
