/*
 * Failure reply tagged ERROR; recycling defaults to true, like success.
 */
package com.jaltetro.bridge.dto

class ResultError(msg: String, recycleCallback: Boolean? = true, data: Any? = null) : MediatorResult(msg, recycleCallback, data) {
    val code = "ERROR"
}
