/*
 * Adapts a string callback into a collector: each emitted JSON value reaches it as its toString
 * text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

class PhoneLoginAliSucceedCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
