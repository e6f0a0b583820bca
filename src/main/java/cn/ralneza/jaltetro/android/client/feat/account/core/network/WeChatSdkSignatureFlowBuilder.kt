/*
 * Emit stage for getWeChatSdkSignature: each collectInto call makes one request and emits one
 * response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * getWeChatSdkSignature 的 emit 阶段赋值
 */
internal class WeChatSdkSignatureFlowBuilder(
    private val repository: RemoteRepository,
) {
    suspend fun collectInto(collector: FlowCollector<BaseResponse<WeChatSignatureInfo>>) {
        // It takes no input and uses repository.api rather than getApiWithTimeOut, and the
        // response stays wrapped in BaseResponse.
        collector.emit(repository.api.getWeChatLoginSignature())
    }
}
