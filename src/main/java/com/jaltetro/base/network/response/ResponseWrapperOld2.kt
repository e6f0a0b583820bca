/*
 * Response with dataVersion where status 200 means success and any other status means failure.
 */
package com.jaltetro.base.network.response

data class ResponseWrapperOld2<out T>(
    val status: Int,
    val info: String? = null,
    val dataVersion:String? = null,
    val data: T? = null
) {

    fun isSuccess() = status == 200
    fun isFail() = !isSuccess()
}
