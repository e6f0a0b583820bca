/*
 * Forwards each Boolean check result unchanged to the succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

class CheckWeChatCollector(
    private val succeed: (Boolean) -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(data: Boolean) {
        succeed(data)
    }
}
