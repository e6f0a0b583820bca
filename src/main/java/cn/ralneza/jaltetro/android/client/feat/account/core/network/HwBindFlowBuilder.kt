/*
 * Emit stage for hwBind: each collectInto call sends authCode once and emits the response as
 * received.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * hwBind 的 emit 阶段赋值（含 toJsonRequestBody）
 */
internal class HwBindFlowBuilder(
    private val repository: RemoteRepository,
    private val authCode: String,
) {
    suspend fun collectInto(collector: FlowCollector<BaseResponse<JsonElement>>) {
        // The body is JSON built from a one-key map under "code", and the call uses repository.api
        // rather than getApiWithTimeOut.
        collector.emit(
            repository.api.hwBind(
                RemoteRepository.toJsonRequestBody(mapOf("code" to authCode))
            )
        )
    }
}
