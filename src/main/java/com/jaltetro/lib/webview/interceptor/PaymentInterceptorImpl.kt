/*
 * Steers WeChat Pay navigation out of the WebView. The checkout page URL clears the go-back flag
 * and stays in the WebView. The weixin pay scheme is normally launched as a view intent. When
 * setWebGoBack has armed the flag, it is instead answered by stepping back in history or by
 * closing the container or web activity. Other URIs pass to the next handler, and a
 * PayIntentInterceptor, when set, can hold the launch and resume it later through the continue
 * handle.
 */
package com.jaltetro.lib.webview.interceptor

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.WebViewContainer
import timber.log.Timber

/**
 * 描述：支付链接拦截
 */
class PaymentInterceptorImpl : IUrlInterceptor {

    companion object {
        private const val WX_PAY_FIRST_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb"

        private const val WX_PAY_URL = "weixin://wap/pay"
    }

    private var mNextInterceptor: IUrlInterceptor? = null
    private var mPayIntentInterceptor: PayIntentInterceptor? = null

    /**
     * 记录是否需要结束二级页面
     */
    private var mWebGoBack: Boolean = false

    private var mVebViewContainer: WebViewContainer? = null

    override fun interceptor(webView: WebView?, uri: Uri?): Boolean {
        //webview支付回退时 然后继续跳转微信支付页面需要结束掉webactivity页面
        val url = uri?.toString()
        // Reaching the checkout page again drops any pending go-back request and lets the page
        // load normally in the WebView.
        return if (url != null && url.startsWith(WX_PAY_FIRST_URL)) {
            mWebGoBack = false
            false
        } else if (url != null && url.startsWith(WX_PAY_URL)) {
            // With the flag armed, the pay scheme is not launched: the WebView steps back once
            // more, or the container or activity is closed when there is no history left.
            when (mWebGoBack) {
                true -> {
                    Timber.d("webView goBack and is wechat pay url,we will continue goBack,index=${webView?.copyBackForwardList()?.currentIndex ?: -1}")
                    if (webView != null && webView.canGoBack()) {
                        Timber.d("webView goBack and is wechat pay url,goBack is success")
                        webView.goBack()
                    } else {
                        Timber.d("webView goBack and is wechat pay url,goBack is fail finish webView")
                        dismissWebActivity()
                    }
                }
                false -> intentWechatPay(uri)
            }
            // The flag is single-use: it is cleared after either branch, so only the first
            // pay-scheme URL after arming sees it.
            mWebGoBack = false
            true
        } else if (mNextInterceptor != null) {
            mNextInterceptor!!.interceptor(webView, uri)
        } else {
            false
        }
    }

    private fun intentWechatPay(uri: Uri?) {

        try {
            Timber.d("webView start launch wechat pay")
            // A set PayIntentInterceptor that returns true takes over the launch and may call
            // continueHandle later to start it. With no interceptor set, or when it returns false,
            // the intent starts here at once.
            val isInterceptor = mPayIntentInterceptor?.interceptor(PayIntentInterceptorContinueHandle {
                startIntentWechatPay(uri)
            }) ?: false
            if (!isInterceptor) {
                ActivityUtils.getTopActivity()?.startActivity(Intent(Intent.ACTION_VIEW,  uri))
            }
        } catch (e: Throwable) {
            // Failures here, such as no app handling the scheme, are only logged, and the URI
            // still counts as handled.
            Timber.e("启动微信支付失败:${e.message}")
        }
    }


    override fun setNextInterceptor(interceptor: IUrlInterceptor) {
        mNextInterceptor = interceptor
    }

    override fun getNextInterceptor(): IUrlInterceptor? {
        return mNextInterceptor
    }


    private fun dismissWebActivity() {
        // A container passed to setWebGoBack is dismissed first. Otherwise, only a WebViewActivity
        // on top is finished.
        if (mVebViewContainer != null) {
            mVebViewContainer?.dismiss()
        } else {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is WebViewActivity) topActivity.finish()
        }
    }

    /**
     * Arms the flag read by the next pay-scheme URL; the container reference stays set after the
     * flag is cleared.
     */
    internal fun setWebGoBack(webViewContainer: WebViewContainer, webGoBack: Boolean) {
        mVebViewContainer = webViewContainer
        mWebGoBack = webGoBack
    }

    interface PayIntentInterceptor {
        fun interceptor(continueHandle: PayIntentInterceptorContinueHandle): Boolean
    }

    /**
     * Wraps the deferred launch so a PayIntentInterceptor can resume it. Each continueHandle call
     * starts the intent again against the current top activity.
     */
    class PayIntentInterceptorContinueHandle(private val startIntent: () -> Unit) {

        fun continueHandle() {
            startIntent.invoke()
        }

    }

    fun setPayIntentInterceptor(payIntentInterceptor: PayIntentInterceptor) {
        this.mPayIntentInterceptor = payIntentInterceptor
    }



    private fun startIntentWechatPay(uri: Uri?) {
        ActivityUtils.getTopActivity()?.startActivity(Intent(Intent.ACTION_VIEW,  uri))
    }
}
