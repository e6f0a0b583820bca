/*
 * Final collector for hwBind: each JsonElement is turned into its JSON text with Gson's toString
 * before succeed gets it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * hwBind 的 dispatch succeed 回调
 */
internal class HwBindCollector(
    private val succeed: (String) -> Unit,
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
