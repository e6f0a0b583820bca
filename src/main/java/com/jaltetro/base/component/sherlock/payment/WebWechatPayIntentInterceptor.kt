/*
 * Makes the web payment flow wait for a confirmation dialog about leaving for WeChat before
 * continuing.
 */
package com.jaltetro.base.component.sherlock.payment

import com.jaltetro.base.component.dialog.ComplianceThirdSwitch
import com.jaltetro.base.component.dialog.jumpWechatThirdAppDialog
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl

/**
 * 微信支付前先弹出跳转第三方应用的提示
 */
class WebWechatPayIntentInterceptor: PaymentInterceptorImpl.PayIntentInterceptor{

    /**
     * 弹窗确认后再继续支付
     */
    override fun interceptor(continueHandle: PaymentInterceptorImpl.PayIntentInterceptorContinueHandle): Boolean {
        jumpWechatThirdAppDialog(ComplianceThirdSwitch.wechatPayNotifySwitch) {
            continueHandle.continueHandle()
        }
        // true is returned at once while the dialog is showing, and the payment continues later
        // only when the dialog callback calls continueHandle.
        return true
    }
}
