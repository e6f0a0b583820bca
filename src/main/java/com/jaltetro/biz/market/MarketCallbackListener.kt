/*
 * Callbacks a caller supplies to learn whether opening the mall was intercepted for login,
 * succeeded or failed.
 */
package com.jaltetro.biz.market

interface MarketCallbackListener {
    /**
     * 登陆拦截
     */
    fun onLoginStateInterceptor()

    /**
     * 商城打开成功
     */
    fun onMarketOpenSuccess()

    /**
     * 打开失败
     */
    fun onMarketOpenFail(message: String)
}
