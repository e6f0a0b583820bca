/*
 * Response shape where only status 200 counts as success.
 */
package com.jaltetro.base.network.response

data class ResponseWrapperOld<out T>(
    val status: Int,
    val info: String? = null,
    val requestId: String? = null,
    val data: T? = null
) {

    fun isSuccess() = status == 200
}
