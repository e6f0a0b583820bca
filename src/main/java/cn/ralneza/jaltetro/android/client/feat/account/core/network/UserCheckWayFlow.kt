/*
 * Fetches check-way data through an argument-free userCheckWay call and emits the wrapped
 * BaseResponse once to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData

import kotlinx.coroutines.flow.FlowCollector

class UserCheckWayFlow(
    private val repository : RemoteRepository
) {

    suspend operator fun invoke(flowCollector: FlowCollector<BaseResponse<ReceiveCodeFailedData>>){
        // This runs in the caller's coroutine, and if the call throws, emit is skipped.
        val response = repository.api.userCheckWay()
        flowCollector.emit(response)
    }

}
