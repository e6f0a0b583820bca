/*
 * Collects JSON elements and passes each one's JSON text, from toString, to the succeed callback
 * as a string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

class SwitchAccountCollector(
    private val succeed: (responseJson: String) -> Unit
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
