/*
 * Turns a string callback into a collector: every emitted JSON value is passed on as its toString
 * text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

class PhoneLoginSucceedCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
