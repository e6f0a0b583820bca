/*
 * Emit stage for getMiniProgramGray: each collectInto call makes one request and emits one
 * response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * getMiniProgramGray 的 emit 阶段赋值
 */
internal class CmsGrayFlowBuilder(
    private val repository: RemoteRepository,
    private val timeOutApi: Boolean,
    private val grayKey: String,
) {
    suspend fun collectInto(collector: FlowCollector<BaseResponse<Int>>) {
        // timeOutApi is passed to getApiWithTimeOut to pick the api, and the emitted value stays
        // wrapped in BaseResponse.
        collector.emit(repository.getApiWithTimeOut(timeOutApi).getMiniProgramGray(grayKey))
    }
}
