package com.jaltetro.base.component.sherlock.webiew

/**
 * WebView 事件监听
 */
interface WebViewEventListener {

    /**
     * WebView 关闭
     */
    fun onWebViewClose()
}
