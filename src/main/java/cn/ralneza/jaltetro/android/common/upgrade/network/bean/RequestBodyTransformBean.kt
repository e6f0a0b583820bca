/*
 * Lets a subclass serialize its own fields to JSON with a new Gson instance and wrap the text as
 * an OkHttp body of type application/json with UTF-8.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @desc :负责将data bean转成RequestBody
 */
abstract class RequestBodyTransformBean() {
    fun toJsonRequestBody() = toJsonRequestBody(Gson().toJson(this))

    private fun toJsonRequestBody(json: String) =
        json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
}
