/*
 * Posts the parameter map as JSON with the device IP to requestVerifyCode, emitting the one
 * BaseResponse to the collector per invocation.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.NetUtils

import kotlinx.coroutines.flow.FlowCollector

class VerifyCodeFlow(private val repository: RemoteRepository, private val map: HashMap<String, Any>) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Map<String, Any>>>) {
        collector.emit(repository.api.requestVerifyCode(with(RemoteRepository) { map.toJsonRequestBody() }, NetUtils.getIpAddress()))
    }
}
