/*
 * Decides which web links leave the WebView and opens them in an external browser. interceptorUrl
 * rebuilds the URI as scheme, host and path, dropping query and fragment, then matches it.
 * toSystemBrowser sends a view intent with a new-task flag and only logs a failure.
 */
package com.jaltetro.lib.webview.interceptor

import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * 描述：拦截工具
 */
object UrlInterceptor {

    private val interceptorUrls = mutableListOf(
        "company.example/innovation-h5/appDownload",
        "company.example/marketing/qr"
    )

    /**
     * 是需要下载或进行二维码扫描
     * 或者文件名以.apk结尾的下载地址
     */
    fun interceptorUrl(uri: Uri?): Boolean {
        if (uri == null) return false
        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        val path = uri.path ?: ""
        val url = scheme + "://" + host + path
        if (scheme.startsWith("http", true)) {
            if (path.endsWith(".apk", true)) {
                return true
            }
        }
        for (str in interceptorUrls) {
            if (url.contains(str) && url.startsWith("http", true)) {
                return true
            }
        }
        return false
    }

    /**
     * 跳转系统浏览器
     */
    fun toSystemBrowser(context: Context, uri: Uri?) {
        try {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = uri
                // NEW_TASK lets a non-activity context start the browser.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
