/*
 * Submits a phone login built from PhoneAuthInfo's number, national code and verification code
 * plus bizToken as a JSON body, then emits the server's BaseResponse to the collector unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

/**
 * 手机号登录 提交 和 尝试绑定
 * @param phoneInfo
 * @param bizToken
 * */
suspend fun FlowCollector<BaseResponse<JsonElement>>.phoneLoginAndTryBindFlow(
    repository: RemoteRepository,
    phoneInfo: PhoneAuthInfo,
    bizToken: String
) {
    // No field is checked before sending; an empty verifyCode or bizToken goes to the server as
    // is.
    repository.api.phoneLogin(
        RemoteRepository.toJsonRequestBody(
            mapOf(
                "mobile" to phoneInfo.phoneNum,
                "nationalCode" to phoneInfo.nationalCode,
                "verifyCode" to phoneInfo.verifyCode,
                "bizToken" to bizToken
            )
        )
    ).let {
        emit(it)
    }
}
