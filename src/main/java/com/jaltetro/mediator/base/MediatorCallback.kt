/*
 * Two response callbacks keyed by callbackId, each with an optional instance that defaults to
 * null.
 */
package com.jaltetro.mediator.base

interface MediatorCallback {
    fun onResponseAndConnecting(json: Any?, callbackId: String, objectInstance: Any? = null)

    fun onResponseAndDisconnect(json: Any?, callbackId: String, objectInstance: Any? = null)
}
