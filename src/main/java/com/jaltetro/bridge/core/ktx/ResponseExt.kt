/*
 * Encodes bridge replies as JSON BridgeResponse strings with fixed codes and messages, and sends
 * them to the Cocos or Unity side through AndroidBridge. It also parses incoming JSON, returning
 * null instead of throwing on empty or malformed input.
 */
package com.jaltetro.bridge.core.ktx

import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.bridge.core.BridgeResponse

import org.json.JSONObject

const val RESPONSE_SUCCESS = 200
const val RESPONSE_ERROR = 400
const val RESPONSE_ERROR_PARAMS = 401

const val RESPONSE_MESSAGE_SUCCESS = "SUCCESS"
const val RESPONSE_MESSAGE_ERROR = "FAILURE"
const val RESPONSE_MESSAGE_ERROR_PARAMS = "PARAM ERROR"

/**
 * Code and message pass through unchanged; Gson serializes data from its runtime object.
 */
fun <T> response(code: Int, message: String, data: T? = null): String {
    val bean = BridgeResponse(code, message, data)
    return GsonUtils.toJson(bean)
}

fun <T> responseSuccess(data: T? = null): String {
    return response(RESPONSE_SUCCESS, RESPONSE_MESSAGE_SUCCESS, data)
}

/**
 * JvmName stops this extension from clashing on the JVM with the top-level responseSuccess, since
 * both would compile to a static method taking one object.
 */
@JvmName("responseSuccessOf")
fun <T> T.responseSuccess(): String = responseSuccess(this)

fun responseError(message: String? = null): String {
    // Data is a bare Any rather than null, so Gson writes the payload as an empty object.
    return response(RESPONSE_ERROR, message ?: RESPONSE_MESSAGE_ERROR, Any())
}

fun responseErrorParams(params: String? = null): String {
    // When params is null, the message reads "PARAM ERROR : null".
    return response(
        RESPONSE_ERROR_PARAMS, "$RESPONSE_MESSAGE_ERROR_PARAMS : $params",
        Any()
    )
}

fun cocosBridgeResponse(reqSn: String, data: String, recycleCallback: Boolean = false) {
    AndroidBridge.getInstance()
        .androidCallbackCocos(reqSn, recycleCallback, Uri.encode(data))
}

fun unityBridgeResponse(reqSn: String, data: String, recycleCallback: Boolean = false) {
    AndroidBridge.getInstance()
        .androidCallbackUnity(reqSn, recycleCallback, Uri.encode(data))
}

/**
 * The TypeToken built from reified T keeps generic arguments such as List<Foo>, while toArgs uses
 * only the raw class.
 */
inline fun <reified T> JsonElement?.toObj(): T? {
    if (this == null) {
        return null
    }
    return try {
        GsonUtils.getGson()
            .fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> String.toArgs(): T? {
    if (TextUtils.isEmpty(this)) {
        return null
    }
    return try {
        GsonUtils.fromJson(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * Uses org.json rather than Gson and yields null for empty or invalid text.
 */
fun String.toJSONObject(): JSONObject? {
    if (TextUtils.isEmpty(this)) {
        return null
    }
    return try {
        JSONObject(this)
    } catch (e: Exception) {
        null
    }
}
