/*
 * Hands each JSON result to the succeed callback as its serialized JSON text, produced by
 * JsonElement.toString.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

class ChangeWeChatCollector(
    private val succeed: (String) -> Unit,
) : FlowCollector<JsonElement> {

    override suspend fun emit(data: JsonElement) {
        succeed(data.toString())
    }
}
