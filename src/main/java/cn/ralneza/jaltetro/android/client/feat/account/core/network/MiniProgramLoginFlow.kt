/*
 * Posts the bizCode to repository.api.miniProgramLogin and emits the returned BaseResponse
 * unchanged to the receiving collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<MiniProgramLoginData>>.emitMiniProgramLogin(
    repository: RemoteRepository,
    bizCode: String,
) {
    // The request body is built from a single-entry map keyed bizCode.
    val body = RemoteRepository.toJsonRequestBody(mapOf("bizCode" to bizCode))
    emit(repository.api.miniProgramLogin(body))
}
