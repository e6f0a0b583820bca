package com.jaltetro.bridge.api.collection

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiParam
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import java.lang.reflect.Method

/**
 * 一个 @ApiEndpoint 方法：按参数注解填入 param(@ApiData)、req_sn(@ApiReqSn) 或 param 中的字段(@ApiParam)
 */
class Endpoint(private val api: BridgeApi, private val method: Method) {

    fun invoke(param: String?, reqSn: String): Any? {
        val json = if (method.parameterAnnotations.any { a -> a.any { it is ApiParam } } && !param.isNullOrEmpty()) {
            runCatching { JsonParser.parseString(param).asJsonObject }.getOrNull()
        } else null
        val args = method.parameterAnnotations.mapIndexed { index, annotations ->
            when (val a = annotations.firstOrNull { it is ApiData || it is ApiReqSn || it is ApiParam }) {
                is ApiData -> param
                is ApiReqSn -> reqSn
                is ApiParam -> json?.get(a.name)?.let { Gson().fromJson(it, method.parameterTypes[index]) }
                else -> null
            }
        }
        return method.invoke(api, *args.toTypedArray())
    }
}
