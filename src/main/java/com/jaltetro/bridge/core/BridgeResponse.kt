/*
 * Bridge reply holding a code, an optional message and a payload; success means the code equals
 * RESPONSE_SUCCESS, which is the default.
 */
package com.jaltetro.bridge.core

import com.jaltetro.bridge.core.ktx.RESPONSE_SUCCESS

data class BridgeResponse<T>(
    val code: Int = RESPONSE_SUCCESS,
    val message: String? = null,
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = code == RESPONSE_SUCCESS

    val isFailure: Boolean
        get() = code != RESPONSE_SUCCESS
}
