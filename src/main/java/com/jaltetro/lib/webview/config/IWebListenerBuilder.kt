package com.jaltetro.lib.webview.config

import android.os.Parcelable
import com.jaltetro.lib.webview.WebViewContainer

/**
 * 注册 JS 接口、拦截关闭
 */
interface IWebListenerBuilder : Parcelable {

    fun registerJsInterface(webViewContainer: WebViewContainer)

    /** true 表示拦截关闭 */
    fun interceptorWebClose(): Boolean
}
