/*
 * Works like OneKeyLoginCollector: each received JsonElement reaches the succeed callback as the
 * string its toString returns.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 为一键登录，单点 绑定的响应Collector
 */
/* internal */ class OneKeyLoginTryBindShanYanCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
