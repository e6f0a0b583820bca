/*
 * Passes each emitted Boolean straight to the succeed callback, once per value, without changing
 * it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

internal class ModelPostCollector(
    private val succeed: (Boolean) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        succeed(value)
    }
}
