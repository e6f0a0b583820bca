/*
 * Wraps a Boolean callback as a flow collector, forwarding every emitted relation result to
 * succeed unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class AddAccountRelativeCollector(private val succeed: (Boolean) -> Unit) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = succeed(value)
}
