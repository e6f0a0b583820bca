/*
 * Passes each JsonElement a flow emits to the succeed callback as its toString text, once per
 * value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class HwLoginCollector(
    private val succeed: (String) -> Unit,
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
