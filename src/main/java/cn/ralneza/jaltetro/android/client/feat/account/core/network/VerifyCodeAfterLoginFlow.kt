/*
 * Each invocation posts the parameter map as JSON to requestVerifyCodeAfterLogin, with the device
 * IP from NetUtils, and emits the single BaseResponse to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.NetUtils

import kotlinx.coroutines.flow.FlowCollector

class VerifyCodeAfterLoginFlow(private val repository: RemoteRepository, private val map: HashMap<String, Any>) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Map<String, Any>>>) {
        // API exceptions propagate out of invoke without emitting.
        collector.emit(repository.api.requestVerifyCodeAfterLogin(with(RemoteRepository) { map.toJsonRequestBody() }, NetUtils.getIpAddress()))
    }
}
