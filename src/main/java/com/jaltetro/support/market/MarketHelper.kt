/*
 * Single access point to the market. Each call forwards to one SherlockMarketManager, which is
 * created lazily on first use.
 */
package com.jaltetro.support.market

import android.content.Context

object MarketHelper {

    private val marketManagerImpl: IMarketManager by lazy { SherlockMarketManager() }

    fun initMarket(
        context: Context,
        environment: Int,
        productKey: String,
        productSecret: String
    ) {
        marketManagerImpl.initMarket(context, environment,productKey,productSecret)
    }

    fun registerLogin(launchLogin: () -> Unit) {
        marketManagerImpl.registerLogin(launchLogin)
    }

    fun registerClose(marketClose: () -> Unit) {
        marketManagerImpl.registerClose(marketClose)
    }

    /**
     * The only route to interface methods this object does not forward, such as openMarket and
     * updateUserInfo.
     */
    fun getMarket(): IMarketManager = marketManagerImpl

}
