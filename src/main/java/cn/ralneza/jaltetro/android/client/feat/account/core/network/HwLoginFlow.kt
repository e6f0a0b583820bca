/*
 * Calls repository.api.hwLogin with the auth code and emits the returned BaseResponse unchanged to
 * the receiving collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<JsonElement>>.emitHwLogin(
    repository: RemoteRepository,
    authCode: String,
) {
    val body = RemoteRepository.toJsonRequestBody(mapOf("code" to authCode))
    // If hwLogin throws, nothing is emitted.
    emit(repository.api.hwLogin(body))
}
