/*
 * Holds a status code, zero by default, and an optional authToken.
 */
package com.jaltetro.biz.market.cache

data class NativeLoginResp(
    val status: Int = 0,
    val authToken: String? = null
)
