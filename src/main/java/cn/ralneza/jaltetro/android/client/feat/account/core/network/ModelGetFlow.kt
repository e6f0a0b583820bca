/*
 * Calls repository.api.modelGet with the caller-supplied path and emits the returned Boolean
 * BaseResponse unchanged to the receiving collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<Boolean>>.emitModelGet(
    repository: RemoteRepository,
    path: String,
) {
    emit(repository.api.modelGet(path))
}
