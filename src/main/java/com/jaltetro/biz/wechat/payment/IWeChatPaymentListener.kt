package com.jaltetro.biz.wechat.payment

/**
 * 微信支付结果
 */
interface IWeChatPaymentListener {
    fun paymentSuccess()
    fun paymentFail(code: Int, message: String)
}
