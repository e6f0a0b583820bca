/*
 * Wraps an API response: only a code equal to SUCCESS counts as success, and the companion
 * builders make either a SUCCESS result with data or an ERROR result with messages.
 */
package com.jaltetro.base.network.response

data class ResponseWrapper<out T>(
    val code: String,
    val message: String? = null,
    val subCode: String? = null,
    val subMessage: String? = null,
    val data: T? = null,
    val status: Int? = null
) {

    fun isSuccess() = code == "SUCCESS"

    /**
     * Any code other than SUCCESS, including ERROR, counts as failure.
     */
    fun isFail() = !isSuccess()

    // Status 1001 and 1005 both mean the user token has expired
    fun isTokenExpired() = status == 1001 || status == 1005

    companion object{
        fun <T> success(data: T? = null): ResponseWrapper<T> = ResponseWrapper("SUCCESS", data = data)

        fun <T> fail(message: String? = null, subCode: String? = null, subMessage: String? = null): ResponseWrapper<T> = ResponseWrapper("ERROR", message, subCode, subMessage)
    }
}
