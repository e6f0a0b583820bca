/*
 * Success reply tagged SUCCESS, message defaulting to "ok", recycling true.
 */
package com.jaltetro.bridge.dto

class ResultSuccess(msg: String? = "ok", recycleCallback: Boolean? = true, data: Any? = null) : MediatorResult(msg, recycleCallback, data) {
    val code = "SUCCESS"
}
