package com.jaltetro.lib.webview.config

/**
 * An explicit null appChannel still reads as "ralneza" through getAppChannel.
 */
data class WebViewParamsConfig(
    val builder: IWebContainerBuilder,
    val appPackageName: String,
    val appVersion: String,
    val appChannel: String? = "ralneza",
    val jointOperationsChannel: String? = null,
    val wxAppId: String? = null,
    val deviceId: String? = null
)
