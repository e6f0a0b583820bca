/*
 * Acts as one link in a chain of URL handlers. A URI that UrlInterceptor.interceptorUrl flags is
 * opened in the system browser and reported as handled. Any other URI goes to the next handler, or
 * yields false when none is set.
 */
package com.jaltetro.lib.webview.interceptor

import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils

/**
 * 实现下载地址的拦截
 */
class DownloadInterceptorImpl : IUrlInterceptor {

    private var nextInterceptor: IUrlInterceptor? = null

    override fun interceptor(webView: WebView?, uri: Uri?): Boolean {
        if (UrlInterceptor.interceptorUrl(uri)) {
            // Returns true even when there is no top activity, so the URI is consumed without
            // anything being opened.
            ActivityUtils.getTopActivity()?.let { UrlInterceptor.toSystemBrowser(it, uri) }
            return true
        } else if (nextInterceptor != null) {
            return nextInterceptor!!.interceptor(webView, uri)
        }
        return false
    }

    override fun setNextInterceptor(interceptor: IUrlInterceptor) {
        this.nextInterceptor = interceptor
    }

    override fun getNextInterceptor(): IUrlInterceptor? {
        return nextInterceptor
    }
}
