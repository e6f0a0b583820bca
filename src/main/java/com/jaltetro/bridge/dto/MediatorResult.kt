/*
 * Holds a bridge reply's message, callback-recycling flag and payload; null constructor arguments
 * keep the field defaults.
 */
package com.jaltetro.bridge.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jaltetro.bridge.utils.GsonUtils

open class MediatorResult(msg: String?, recycle: Boolean?, data: Any? = null) {
    var message = ""  // 消息字段，用来标识 error 的 具体信息
    var recycleCallback: Boolean = true  // 是否回收cb标识
    var data: Any?  // 数据字段
    init {
        msg?.let{message = msg}
        recycle?.let{recycleCallback = recycle}
        // Payload always ends as a JsonElement: null becomes an empty object, other values are
        // Gson-converted.
        this.data = when (data) {
            null -> JsonObject()
            is JsonElement -> data
            else -> GsonUtils.getGson().toJsonTree(data)
        }
    }
}
