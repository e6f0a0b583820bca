/*
 * Decides whether a WebView URI should be intercepted and can open a URI in an outside app. A
 * global switch turns interception off; while it is on, http(s) links whose path ends in .apk and
 * URLs containing a listed rule are intercepted.
 */
package com.jaltetro.biz.webview.config

import android.content.Context
import android.content.Intent
import android.net.Uri

import timber.log.Timber

object UrlInterceptor {
    /**
     * 拦截开关
     */
    private var mInterceptorEnable = true
    private val interceptorUrls = mutableListOf(
        "vendor.example/innovation-h5/appDownload",
        "vendor.example/marketing/qr"
    )

    fun interceptorEnable(): Boolean {
        return mInterceptorEnable
    }

    fun setInterceptorEnable(enable: Boolean) {
        mInterceptorEnable = enable
    }

    fun interceptorUrl(uri: Uri?): Boolean {
        if (uri == null || !mInterceptorEnable) return false
        var targetUrl = ""
        targetUrl += uri.scheme ?: ""
        targetUrl += "://"
        targetUrl += uri.host ?: ""
        targetUrl += uri.path ?: ""
        val scheme = uri.scheme ?: ""
        // http(s) 链接且路径以 .apk 结尾时拦截
        if (scheme.startsWith("http", true) && (uri.path ?: "").endsWith(".apk", true)) return true

        interceptorUrls.forEach { rule ->
            if (targetUrl.contains(rule)) {
                return true
            }
        }
        return false
    }
    
    /**
     * 用系统浏览器打开
     */
    fun toSystemBrowser(context: Context, uri: Uri?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // NEW_TASK lets a non-Activity context start this, and a failure such as no app
            // handling the intent is logged, not thrown.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
