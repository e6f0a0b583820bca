/*
 * Builds a cold flow that, when collected, posts the WeChat auth code under the key code to
 * changeWeChat and emits one wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 修改微信
 */
fun RemoteRepository.changeWeChatFlow(
    weChatAuthCode: String
): Flow<BaseResponse<JsonElement>> = flow {
    val body = mapOf(
        "code" to weChatAuthCode
    )
    // Nothing is sent until collection starts.
    emit(api.changeWeChat(body.toJsonRequestBody()))
}
