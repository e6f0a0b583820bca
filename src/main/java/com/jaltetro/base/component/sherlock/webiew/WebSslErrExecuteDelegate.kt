/*
 * Passes WebView SSL errors to WebSslErrExecute along with a coroutine scope. The scope is the
 * hosting FragmentActivity's lifecycle scope when the view's context is one, and otherwise a
 * lazily created MainScope shared by this delegate.
 */
package com.jaltetro.base.component.sherlock.webiew

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * webView ssl 异常处理委托
 */
class WebSslErrExecuteDelegate {

    // 默认ssl处理CoroutineScope
    private val mDefaultWebSslScope by lazy { MainScope() }

    private val mWebSslErrExecute by lazy { WebSslErrExecute() }

    // 获取ssl处理CoroutineScope
    private fun getWebSslScope(view: WebView?): CoroutineScope {
        val activity = view?.context
        // A null view or a context that is not a FragmentActivity falls through to the default
        // scope.
        if (activity is FragmentActivity) {
            return activity.lifecycleScope
        }
        return mDefaultWebSslScope
    }

    // ssl 异常回调
    fun handleWebSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        mWebSslErrExecute.handleWebSslError(getWebSslScope(view), view, handler, error)
    }

}
