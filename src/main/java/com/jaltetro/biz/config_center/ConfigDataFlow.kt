/*
 * Turns a response flow into a data-only flow by wrapping each downstream collector in
 * ConfigDataCollector when collected.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 内部 Flow 包装：把上游的响应流映射为仅含业务数据的 [JsonElement] 流，
 * 失败响应抛出 NetworkErrorException。
 */
internal class ConfigDataFlow(private val upstream: Flow<ConfigResponseBean<JsonElement>>) :
    Flow<JsonElement> {
    override suspend fun collect(collector: FlowCollector<JsonElement>) {
        // The exception thrown for a failed response propagates out of this collect call.
        upstream.collect(ConfigDataCollector(collector))
    }
}
