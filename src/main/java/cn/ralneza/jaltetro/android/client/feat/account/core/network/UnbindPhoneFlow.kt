/*
 * Sends one unbind request with credentialType 1 plus the verifyCode given at construction, then
 * emits the resulting BaseResponse to the caller's collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

import kotlinx.coroutines.flow.FlowCollector

class UnbindPhoneFlow(
    private val repository : RemoteRepository,
    private val verifyCode : String
) {

    suspend operator fun invoke(flowCollector: FlowCollector<BaseResponse<UserPackInfo>>){
        val response = repository
            .api
            .unbindAccount(RemoteRepository.toJsonRequestBody(mapOf("credentialType" to 1, "verifyCode" to verifyCode)))
        flowCollector.emit(response)
    }

}
