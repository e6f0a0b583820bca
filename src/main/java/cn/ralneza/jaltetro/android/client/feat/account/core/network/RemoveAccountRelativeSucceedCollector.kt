/*
 * Forwards each Boolean emitted into this collector straight to the succeed callback, unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

class RemoveAccountRelativeSucceedCollector(
    private val succeed: (Boolean) -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        succeed(value)
    }
}
