/*
 * Sends one unbind request whose JSON body holds credentialType 7 and emits the server's
 * BaseResponse to the collector it is given.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

import kotlinx.coroutines.flow.FlowCollector

class UnbindHwFlow(
    private val repository : RemoteRepository
) {

    /**
     * The emit waits until unbindAccount returns, so if that call throws, nothing is emitted.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<BaseResponse<UserPackInfo>>){
        val response = repository
            .api
            .unbindAccount(RemoteRepository.toJsonRequestBody(mapOf("credentialType" to 7)))
        flowCollector.emit(response)
    }

}
