/*
 * Forwards each emitted ReceiveCodeFailedData to the succeed callback unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData

import kotlinx.coroutines.flow.FlowCollector

class UserCheckWayCollector(
    private val succeed : (item : ReceiveCodeFailedData) -> Unit
) : FlowCollector<ReceiveCodeFailedData> {



    override suspend fun emit(item: ReceiveCodeFailedData) {

        // let(succeed) does the same as succeed(item), so nothing is filtered or mapped here.
        item.let (succeed)

    }

}
