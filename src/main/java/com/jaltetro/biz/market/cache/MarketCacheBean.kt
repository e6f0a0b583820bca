/*
 * Market data that MarketCacheUtils stores and serializes with Gson; customParameters["landscape"]
 * sets the mall orientation.
 */
package com.jaltetro.biz.market.cache

data class MarketCacheBean(
    val mallId: String? = null,
    val productKey: String? = null,
    val productSecret: String? = null,
    val isAgreeProtocol: Boolean? = false,
    val userInfo: UserInfo? = null,
    val adPosition: String? = "mall",
    val customParameters: Map<String, Any?>? = mutableMapOf()
)
