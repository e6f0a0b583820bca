/*
 * Builds a cold flow that, when collected, sends the WeChat auth code and biz token as a JSON body
 * to bindWeChatWithoutLogin and emits the single wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 绑定微信
 */
fun RemoteRepository.bindWeChatWithBizTokenFlow(
    weChatAuthCode: String,
    bizToken: String
): Flow<BaseResponse<UserPackInfo>> = flow {
    val body = mapOf(
        "code" to weChatAuthCode,
        "bizToken" to bizToken
    )
    // The request runs only when the flow is collected, and again on each new collection.
    emit(api.bindWeChatWithoutLogin(body.toJsonRequestBody()))
}
