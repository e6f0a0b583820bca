/*
 * Holds nullable options for opening a web view; only openExternally has a default, which is
 * false.
 */
package com.jaltetro.bridge.webview

data class WebViewRequestArguments(
    val url: String?,
    val showNavigationBar: Boolean?,
    val title: String?,
    val isPortrait: Boolean?,
    val isFullScreen: Boolean?,
    var isInteraction: Boolean?,//是否是交互的view
    val openExternally: Boolean? = false //默认内部跳转
)
