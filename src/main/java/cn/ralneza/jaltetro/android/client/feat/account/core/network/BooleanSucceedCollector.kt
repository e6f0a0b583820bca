/*
 * Wraps a Boolean callback as a FlowCollector, and each emitted value is passed straight through.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanSucceedCollector(private val succeed: (Boolean) -> Unit) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = succeed(value)
}
