/*
 * Parses a JSON string from the web side into Huawei payment parameters and starts the payment,
 * whose result reaches the page through the success and failure callback objects on the same
 * NATIVE_HUAWEI_PAY event.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.component.sherlock.payment.HuaweiPayHelper
import com.jaltetro.lib.webview.config.HuaweiPayParams
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager

/**
 * 华为支付
 */
internal object HuaweiPayRequest : (String) -> Unit {
    override fun invoke(params: String) {
        // Malformed JSON is caught and handled like a null result, so both cases report returnCode
        // -1 and stop.
        val payParams = try {
            GsonUtils.fromJson(params, HuaweiPayParams::class.java)
        } catch (e: Exception) {
            null
        }
        if (payParams == null) {
            val data = GsonUtils.toJson(
                mapOf(
                    "returnCode" to -1,
                    "message" to "华为支付参数异常"
                )
            )
            JsManager.doCallback(JsEventEnum.NATIVE_HUAWEI_PAY, data)
            return
        }
        // Missing fields fall back to an empty string or 0 instead of aborting.
        val productId = payParams.productId ?: ""
        val productType = payParams.priceType ?: 0
        val developerPayload = payParams.developerPayload ?: ""
        HuaweiPayHelper.openHuaweiPay(
            productId,
            productType,
            developerPayload,
            HuaweiPaySuccessCallback,
            HuaweiPayFailureCallback
        )
    }
}
