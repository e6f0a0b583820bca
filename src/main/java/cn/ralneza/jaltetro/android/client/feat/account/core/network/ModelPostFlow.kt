/*
 * Posts params to the given path through repository.api.modelPost and emits the returned
 * BaseResponse unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<Boolean>>.emitModelPost(
    repository: RemoteRepository,
    path: String,
    params: Map<String, String>?,
) {
    // A null params map is replaced by an empty one, so a body is still built and sent.
    val body = RemoteRepository.toJsonRequestBody(params ?: emptyMap<String, String>())
    emit(repository.api.modelPost(path, body))
}
