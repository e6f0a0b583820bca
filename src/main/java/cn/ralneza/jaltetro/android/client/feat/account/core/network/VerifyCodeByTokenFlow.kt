/*
 * Each invocation sends the parameter map as JSON plus the local IP to sendVerifyCodeByAuthToken
 * and emits the returned BaseResponse once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.util.NetUtils

import kotlinx.coroutines.flow.FlowCollector

class VerifyCodeByTokenFlow(private val repository: RemoteRepository, private val map: HashMap<String, Any>) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Map<String, Any>>>) {
        // The map is read when invoke runs, so later changes to it affect later calls.
        collector.emit(repository.api.sendVerifyCodeByAuthToken(with(RemoteRepository) { map.toJsonRequestBody() }, NetUtils.getIpAddress()))
    }
}
