/*
 * Builds the same body as collectOneKeyLogin, with os set to ANDROID and checkCode from token,
 * adds bizToken, and sends it through that same api.oneKeyLogin call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 闪验一键登录，同时携带bizToken
 */
/* internal */ suspend fun RemoteRepository.collectOneKeyLoginTryBindShanYan(
    token: String,
    bizToken: String,
    collector: FlowCollector<BaseResponse<JsonElement>>
) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["os"] = "ANDROID"
    params["checkCode"] = token
    params["bizToken"] = bizToken
    // The response is emitted once per call, so a collector gets one item for each login attempt.
    collector.emit(api.oneKeyLogin(RemoteRepository.toJsonRequestBody(params)))
}
