/*
 * Identity and token fields; MarketCacheUtils rewrites the abTag entry of the mutable userTag map
 * in place.
 */
package com.jaltetro.biz.market.cache

data class UserInfo(
    val userId: String,
    val name: String,
    val avatar: String,
    val phoneNum: String,
    val token: String,
    val authToken: String,
    val userTag: MutableMap<String, String>? = null
)
