/*
 * Sends a one-key login whose body has two fields, os fixed to ANDROID and checkCode holding the
 * token, then emits the one response to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集[JsonElement]，一键登录
 */
/* internal */ suspend fun RemoteRepository.collectOneKeyLogin(
    token: String,
    collector: FlowCollector<BaseResponse<JsonElement>>
) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["os"] = "ANDROID"
    params["checkCode"] = token
    collector.emit(api.oneKeyLogin(RemoteRepository.toJsonRequestBody(params)))
}
