/*
 * Decides whether a WebView SSL error may proceed or must be cancelled, using parameters a
 * subclass supplies from a suspend call. handleWebSslError starts a coroutine that runs
 * executeHandleSslError. That method proceeds when the global ignore flag is set, or when the
 * error URL fully matches one of the regex patterns in the ignore list. Otherwise it cancels the
 * handler and calls the subclass's showSslErrNotifyDialog. Only the latest job is tracked: a new
 * error cancels the running job, and that job's completion hook then cancels its own handler.
 */
package com.jaltetro.lib.webview.client

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.jaltetro.lib.webview.model.WebSslErrHandlerParameter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class AbsWebSslErrExecute {
    companion object {
        private const val TAG = "WebSslErrExecute"
    }

    /**
     * Holds only the most recent job and is overwritten on every call, so jobs from earlier calls
     * are no longer reachable from here.
     */
    private var mHandleSslErrorJob: Job? = null

    /**
     * 获取 ssl 处理参数
     */
    abstract suspend fun getHandlerParameter(): WebSslErrHandlerParameter?

    fun handleWebSslError(
        coroutineScope: CoroutineScope,
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        Timber.tag(TAG).e("WebErr: 网页请求 onReceivedSslError: $error")
        // Only one pending SSL error check at a time
        if (mHandleSslErrorJob?.isActive == true) {
            Timber.tag(TAG).i("mHandleSslErrorJob is active,it will call cancel")
            mHandleSslErrorJob!!.cancel()
        }
        mHandleSslErrorJob = coroutineScope.launch {
            executeHandleSslError(view, handler, error)
        }
        // A job cancelled before it answered, even one that never started, cancels its request.
        mHandleSslErrorJob!!.invokeOnCompletion { if (it is CancellationException) handler?.cancel() }
    }

    /**
     * Every path ends by calling exactly one of proceed or cancel on the handler, unless the
     * coroutine is cancelled first.
     */
    private suspend fun executeHandleSslError(
        webView: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        val handlerParameter = getHandlerParameter()
        // A null parameter counts as "do not ignore", so the code goes on to the URL checks.
        if (handlerParameter?.ignoreSSLError == true) {
            Timber.tag(TAG).i("executeHandleSslError-ignoreSSLError")
            continueProcessOnSslErr(handler)
            return
        }

        // A null error or a null URL cancels the load, because there is nothing to match.
        val errUrl = error?.url
        if (errUrl == null) {
            Timber.tag(TAG).i("err url is null")
            cancelLoadingUrl(handler)
            return
        }

        // A missing list becomes empty, so no URL matches and the load is cancelled.
        val ignoreList = handlerParameter?.ignoreSSLErrorDomainList ?: emptyList()
        if (checkShouldIgnore(errUrl, ignoreList)) {
            Timber.tag(TAG).i("checkShouldIgnore,has match url")
            continueProcessOnSslErr(handler)
        } else {
            cancelLoadingUrl(handler)
        }
    }

    private fun continueProcessOnSslErr(handler: SslErrorHandler?) {
        Timber.tag(TAG).i("continue process on ssl err")
        handler?.proceed()
    }

    private fun cancelLoadingUrl(handler: SslErrorHandler?) {
        Timber.tag(TAG).i("cancel loading url")
        handler?.cancel()
        showSslErrNotifyDialog()
    }

    /**
     * 证书错误后是否继续加载
     *
     * @param errUrl
     * @return true: 继续加载，false: 取消加载
     */
    private fun checkShouldIgnore(errUrl: String, ignoreList: List<String>): Boolean {
        // Short-circuits the empty case so no regex is built.
        if (ignoreList.isEmpty()) {
            return false
        }
        for (regUrl in ignoreList) {
            if (match(errUrl, regUrl)) {
                Timber.tag(TAG)
                    .i("checkShouldIgnore,match url,errUrl=$errUrl,regUrl=$regUrl")
                return true
            }
        }
        return false
    }

    private fun match(input: String, reg: String): Boolean {
        return input.matches(reg.toRegex())
    }

    /**
     * Called right after handler.cancel(), on the dispatcher of the scope passed to
     * handleWebSslError.
     */
    abstract fun showSslErrNotifyDialog()
}
