/*
 * On a navigation back click, finds the first PaymentInterceptorImpl in the container's
 * interceptor chain and calls its setWebGoBack with true; nothing happens if the chain holds none.
 */
package com.jaltetro.lib.webview.utils

import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl

/**
 * 导航返回按钮点击处理
 */
class NavigationBackPay {

    fun onNavigationBackClick(webViewContainer: WebViewContainer) {
        val paymentInterceptor = findAniWxPayInterceptorImpl(webViewContainer)
        paymentInterceptor?.setWebGoBack(webViewContainer, true)
    }

    private fun findAniWxPayInterceptorImpl(webViewContainer: WebViewContainer): PaymentInterceptorImpl? {
        var urlInterceptor: IUrlInterceptor? = webViewContainer.getUrlInterceptor()
        if (urlInterceptor is PaymentInterceptorImpl) return urlInterceptor
        // Follows nextInterceptor links after the head, stopping at the first
        // PaymentInterceptorImpl; when the tail is reached without a match, the final type check
        // returns null.
        while (urlInterceptor?.nextInterceptor != null) {
            urlInterceptor = urlInterceptor.nextInterceptor
            if (urlInterceptor is PaymentInterceptorImpl) break
        }
        return if (urlInterceptor is PaymentInterceptorImpl) urlInterceptor else null
    }

}
