/*
 * Builds the JSON envelope sent back through a MediatorCallback and releases callbacks by id.
 * success and err both build an object with code, message and data fields. They pass its text to
 * onResponseAndDisconnect when disconnect is true, which is the default, or to
 * onResponseAndConnecting otherwise. A null id is passed on as an empty string. remove hands a
 * non-empty id to the shared AndroidMediator for recycling.
 */
package com.jaltetro.bridge.ktx

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jaltetro.bridge.utils.GsonUtils
import com.jaltetro.mediator.base.AndroidMediator
import com.jaltetro.mediator.base.MediatorCallback

/**
 * 成功
 */
fun MediatorCallback.success(id: String?, data: Any? = null, disconnect: Boolean = true) {
    val jsonObject = JsonObject().apply {
        addProperty("code", "SUCCESS")
        addProperty("message", "ok")
        add("data", when (data) {
            null -> JsonObject()
            is JsonElement -> data
            else -> GsonUtils.getGson().toJsonTree(data)
        })
    }
    if (disconnect) onResponseAndDisconnect(jsonObject.toString(), id.orEmpty())
    else onResponseAndConnecting(jsonObject.toString(), id.orEmpty())
}

/**
 * 错误
 */
fun MediatorCallback.err(id: String?, msg: String, disconnect: Boolean = true) {
    val jsonObject = JsonObject().apply {
        addProperty("code", "ERROR")
        addProperty("message", msg)
        add("data", null)
    }
    if (disconnect) onResponseAndDisconnect(jsonObject.toString(), id.orEmpty())
    else onResponseAndConnecting(jsonObject.toString(), id.orEmpty())
}

/**
 * 移除回调
 */
fun MediatorCallback.remove(id: String?) {
    if (id.isNullOrEmpty()) return
    AndroidMediator.getInstance().recycleCallback(id)
}
