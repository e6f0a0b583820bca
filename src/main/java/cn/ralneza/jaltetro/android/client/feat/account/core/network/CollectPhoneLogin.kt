/*
 * Sends a phone-number login built from a PhoneAuthInfo, mapping phoneNum to mobile and copying
 * nationalCode and verifyCode into the JSON body under the same names.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteRepository.collectPhoneLogin(
    info: PhoneAuthInfo,
    collector: FlowCollector<BaseResponse<JsonElement>>
) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["mobile"] = info.phoneNum
    params["nationalCode"] = info.nationalCode
    params["verifyCode"] = info.verifyCode
    // There is no try/catch, so a failure from the api call reaches whoever called this function.
    collector.emit(api.phoneLogin(RemoteRepository.toJsonRequestBody(params)))

}
