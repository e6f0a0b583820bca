/*
 * Puts accessToken and bizToken into the body as given, sends it through api.phoneLoginALi and
 * emits the one response; unlike collectOneKeyLogin, no os field is sent.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 为一键登录绑定的收集[JsonElement]
 */
/* internal */ suspend fun RemoteRepository.collectOneKeyLoginTryBind(
    token: String,
    bizToken: String,
    collector: FlowCollector<BaseResponse<JsonElement>>
) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["accessToken"] = token
    params["bizToken"] = bizToken
    collector.emit(api.phoneLoginALi(RemoteRepository.toJsonRequestBody(params)))
}
