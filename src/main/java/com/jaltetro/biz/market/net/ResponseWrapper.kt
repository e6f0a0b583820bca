/*
 * A generic response envelope. Success requires code to equal "SUCCESS" exactly, and data may
 * still be null.
 */
package com.jaltetro.biz.market.net

data class ResponseWrapper<T>(
    val code: String,
    val message: String,
    val subCode: String? = null,
    val subMessage: String? = null,
    val dataCdn: Any? = null,
    val data: T? = null
) {
    fun isSuccess(): Boolean {
        return code == "SUCCESS"
    }
}
