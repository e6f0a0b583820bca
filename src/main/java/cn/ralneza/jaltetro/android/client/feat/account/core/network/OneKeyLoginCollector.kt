/*
 * Passes each received JsonElement to the succeed callback as the JSON text its toString returns,
 * without going through Gson.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 一键登录的响应Collector
 */
/* internal */ class OneKeyLoginCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
