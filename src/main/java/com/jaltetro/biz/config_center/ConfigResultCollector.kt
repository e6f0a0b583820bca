/*
 * Final step of the config flow: each data element is handed to the request's result handling on
 * the main dispatcher, keyed by configKey.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 内部终端 Collector：数据到达时切主线程，缓存并通知回调。
 */
internal class ConfigResultCollector(
    private val configKey: String,
    private val request: JoJoConfigClient.ConfigRequest
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        // emit suspends until the main-thread handling finishes.
        withContext(Dispatchers.Main) {
            request.handleResult(configKey, value)
        }
    }
}
