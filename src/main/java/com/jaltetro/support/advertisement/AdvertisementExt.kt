/*
 * Null-tolerant readers for Gson JsonObject fields. Each returns null when the key is absent,
 * holds JSON null, or holds a different kind of value. This spares callers the type checks that
 * Gson's as-getters require before they will convert.
 */
package com.jaltetro.support.advertisement

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 获取JsonObject对象
 */
fun JsonObject.optJsonObject(key: String): JsonObject? {
    val element = this.get(key) ?: return null
    if (element.isJsonNull) return null
    return when {
        element.isJsonObject -> element.asJsonObject
        // An array yields its first element as an object: {"a":[{"x":1},{"x":2}]} gives {"x":1}.
        // An empty array gives null, and a first element that is not an object makes asJsonObject
        // throw.
        element.isJsonArray && element.asJsonArray.size() > 0 -> {
            // 取数组第一个元素
            element.asJsonArray[0].asJsonObject
        }
        else -> null
    }
}

/**
 * 获取JsonArray对象
 */
fun JsonObject.optJsonArray(key: String): JsonArray? {
    val element = this.get(key) ?: return null
    if (element.isJsonNull) return null
    return when {
        element.isJsonArray -> element.asJsonArray
        else -> null
    }
}

/**
 * 获取String对象
 */
fun JsonObject.optString(key: String): String? {
    val element = this.get(key) ?: return null
    if (element.isJsonNull) return null
    return when {
        // Numbers and booleans are not turned into text; only JSON strings give a value.
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> element.asJsonPrimitive?.asString
        else -> null
    }
}

/**
 * 获取Boolean对象
 */
fun JsonObject.optBoolean(key: String): Boolean? {
    val element = this.get(key) ?: return null
    if (element.isJsonNull) return null
    return when {
        element.isJsonPrimitive && element.asJsonPrimitive.isBoolean -> element.asJsonPrimitive?.asBoolean
        else -> null
    }
}

/**
 * 获取Int对象
 */
fun JsonObject.optInt(key: String): Int? {
    val element = this.get(key) ?: return null
    if (element.isJsonNull) return null
    return when {
        // toInt truncates fractions, so a value of 3.9 gives 3.
        element.isJsonPrimitive && element.asJsonPrimitive.isNumber -> element.asJsonPrimitive?.asNumber?.toInt()
        else -> null
    }
}
