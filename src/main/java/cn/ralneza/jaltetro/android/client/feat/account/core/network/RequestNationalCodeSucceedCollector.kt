/*
 * Passes each emitted list of NationalCodeInfo directly to the succeed callback; an empty list is
 * forwarded like any other.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo

import kotlinx.coroutines.flow.FlowCollector

class RequestNationalCodeSucceedCollector(
    private val succeed: (List<NationalCodeInfo>) -> Unit
) : FlowCollector<List<NationalCodeInfo>> {

    override suspend fun emit(value: List<NationalCodeInfo>) {
        succeed(value)
    }
}
