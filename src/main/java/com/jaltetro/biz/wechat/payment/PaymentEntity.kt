/*
 * Holds a payment result code, defaulting to 0, and an optional message.
 */
package com.jaltetro.biz.wechat.payment

data class PaymentEntity(
    val payResult: Int = 0,
    val payMessage: String?,
)
