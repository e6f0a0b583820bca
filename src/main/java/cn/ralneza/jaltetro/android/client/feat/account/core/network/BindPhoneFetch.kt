/*
 * Submits the phone number, national code and verification code held by a PhoneAuthInfo to the
 * bind phone endpoint, then emits the wrapped user pack response into the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BindPhoneFetch(
    private val repository: RemoteRepository, private val info: PhoneAuthInfo
) {

    /**
     * 请求成功后返回账号信息
     */
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<UserPackInfo>>
    ) {
        // The info properties are read when invoke runs, not at construction; phoneNum is sent
        // under the key mobile, while nationalCode and verifyCode keep their property names as
        // keys.
        val body = RemoteRepository.toJsonRequestBody(
            mapOf(
                "mobile" to info.phoneNum,
                "nationalCode" to info.nationalCode,
                "verifyCode" to info.verifyCode
            )
        )
        return collector.emit(repository.api.bindPhone(body))
    }
}
