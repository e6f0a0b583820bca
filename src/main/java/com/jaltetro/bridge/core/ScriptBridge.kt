/*
 * Contract for delivering data to the script side under a callback id, with a recycle flag.
 */
package com.jaltetro.bridge.core

interface ScriptBridge {
    fun invoke(data: Any?, callbackId: String, recycleCallback: Boolean)
}
