/*
 * Builds a cold flow that, when collected, posts the phone number, national code and verification
 * code as JSON to changePhone and emits the single wrapped response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 修改手机号
 */
fun RemoteRepository.changePhoneFlow(
    info: PhoneAuthInfo
): Flow<BaseResponse<JsonElement>> = flow {
    // phoneNum travels under the key mobile, so renaming a key changes the request body.
    val body = mapOf(
        "mobile" to info.phoneNum,
        "nationalCode" to info.nationalCode,
        "verifyCode" to info.verifyCode
    )
    emit(api.changePhone(body.toJsonRequestBody()))
}
