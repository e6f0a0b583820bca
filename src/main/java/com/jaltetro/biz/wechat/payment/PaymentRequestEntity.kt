/*
 * Pairs a payment result and message with an optional WeChat SDK payment request.
 */
package com.jaltetro.biz.wechat.payment

import com.tencent.mm.opensdk.modelpay.PayReq

data class PaymentRequestEntity(
    val payResult: Int = 0,
    val payMessage: String? = null,
    val payReq: PayReq? = null
)
