/*
 * Sends the token as accessToken, with os fixed to ANDROID, to the phoneLoginALi endpoint and
 * emits the returned BaseResponse to the extended collector unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

/**
 * 校验ali token 登录成功
 * @param token
 * */
suspend fun FlowCollector<BaseResponse<JsonElement>>.phoneLoginAliFlow(
    repository: RemoteRepository,
    token: String
) {
    repository.api.phoneLoginALi(
        RemoteRepository.toJsonRequestBody(
            mapOf(
                "accessToken" to token,
                "os" to "ANDROID"
            )
        )
    ).let {
        // Emits once per call; an exception from the request is not caught here, so nothing is
        // emitted.
        emit(it)
    }
}
