/*
 * Posts a check code, together with a fixed ANDROID os value, to the bind phone by check code
 * endpoint and emits the wrapped user pack response into the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BindPhoneByCheckCodeFetch(
    private val repository: RemoteRepository, private val checkCode: String
) {

    /**
     * 请求成功后返回账号信息
     */
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<UserPackInfo>>) {
        // Both keys go into one JSON object; os is a constant, so checkCode is the only value that
        // differs between instances.
        val body = RemoteRepository.toJsonRequestBody(
            mapOf(
                "checkCode" to checkCode,
                "os" to "ANDROID"
            )
        )
        return collector.emit(repository.api.bindPhoneByCheckCode(body))
    }
}
