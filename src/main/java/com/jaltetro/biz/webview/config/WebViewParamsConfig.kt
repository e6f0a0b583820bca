package com.jaltetro.biz.webview.config

/**
 * WebView相关参数配置
 */
data class WebViewParamsConfig(
    val appChannel: String? = "vendor",
    val jointOperationsChannel: String? = null,
    val wxAppId: String? = null,
    val deviceId: String? = null,
)
