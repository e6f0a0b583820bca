/*
 * Hands the WebView's SSL error callback to a delegate instead of the base client's own handling.
 */
package com.jaltetro.base.component.sherlock.webiew

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.jaltetro.lib.webview.client.CommonWebViewClient

class SherlockWebViewClient: CommonWebViewClient() {

    /**
     * The delegate is built on the first SSL error and then reused by this client.
     */
    private val mWebSslErrExecute by lazy {
        WebSslErrExecuteDelegate()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        mWebSslErrExecute.handleWebSslError(view, handler, error)
    }

}
