/*
 * Wraps a string callback as a collector of JSON values, calling it once per emitted value with
 * that value's toString text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

class PhoneLoginAndTryBindSucceedCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<JsonElement> {

    override suspend fun emit(value: JsonElement) {
        succeed(value.toString())
    }
}
