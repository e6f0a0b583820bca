/*
 * Builds a cold flow that, when collected, posts the WeChat auth code as JSON to checkWeChat and
 * emits its single wrapped Boolean response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 检测微信
 */
fun RemoteRepository.checkWeChatFlow(
    weChatAuthCode: String
): Flow<BaseResponse<Boolean>> = flow {
    val body = mapOf(
        "code" to weChatAuthCode
    )
    emit(api.checkWeChat(body.toJsonRequestBody()))
}
