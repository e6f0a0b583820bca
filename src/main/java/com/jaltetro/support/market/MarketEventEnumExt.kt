/*
 * Holds the event key that SherlockMarketActivity sends when it finishes.
 */
package com.jaltetro.support.market

object MarketEventEnumExt {

    /**
     * 关闭神盾商城
     */
    const val MARKET_EVENT_SHOP_CLOSE = "MARKET_EVENT_SHOP_CLOSE"

}
