package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.support.market.MarketHelper

/**
 * 打开应用市场
 */
internal object OpenMarketRequest : (String) -> Unit {
    override fun invoke(it: String) {
        // An empty sku string is passed as null.
        MarketHelper.getMarket().openMarket(skuId = it.ifEmpty { null })
    }
}
