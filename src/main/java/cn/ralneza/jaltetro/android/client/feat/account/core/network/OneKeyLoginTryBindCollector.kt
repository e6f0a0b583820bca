/*
 * Forwards each received JsonElement to the succeed callback as a string made by a new Gson
 * instance, whereas OneKeyLoginCollector uses toString.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 为一键登录绑定的响应Collector
 */
/* internal */ class OneKeyLoginTryBindCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed(Gson().toJson(value))
    }
}
