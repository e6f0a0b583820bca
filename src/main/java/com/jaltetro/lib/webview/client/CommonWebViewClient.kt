/*
 * Routes URL loads through an optional interceptor, then a JS-bridge client, then the AgentWeb
 * base client, and forwards page-finished events to the bridge. setBridgeWebViewClient must be
 * called before any load, because every override reads the lateinit bridge field and would throw
 * UninitializedPropertyAccessException.
 */
package com.jaltetro.lib.webview.client

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.just.agentweb.WebViewClient

open class CommonWebViewClient : WebViewClient() {
    private lateinit var mBridgeWebViewClient: BridgeWebViewClient
    private var mUrlInterceptor: IUrlInterceptor? = null

    fun setBridgeWebViewClient(webViewClient: BridgeWebViewClient) {
        mBridgeWebViewClient = webViewClient
    }

    fun setUrlInterceptor(urlInterceptor: IUrlInterceptor?) {
        mUrlInterceptor = urlInterceptor
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // An interceptor answer of true consumes the load, and neither the bridge nor the base
        // client sees it.
        return if (mUrlInterceptor?.interceptor(view, request?.url) == true) {
            true
        } else {
            // A null request gives a null path, and the bridge receives that as is.
            val path = request?.url?.toString()
            mBridgeWebViewClient.shouldOverrideUrlLoading(view, path)
                    || super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * The legacy string overload has no interceptor check, so only the bridge and the base client
     * decide.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)
                || super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        mBridgeWebViewClient.onPageFinished(view, url)
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
    }
}
