/*
 * Sends a WeChat authorization code to the bind WeChat endpoint and emits the resulting wrapped
 * user pack response into the supplied collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BindWeChatFetch(
    private val repository: RemoteRepository, private val weChatAuthCode: String
) {

    /**
     * 请求成功后返回账号信息
     */
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<UserPackInfo>>
    ) {
        // The code is posted under the plain key code rather than its property name, as a
        // one-entry JSON body.
        val body = RemoteRepository.toJsonRequestBody(
            mapOf(
                "code" to weChatAuthCode
            )
        )
        return collector.emit(repository.api.bindWeChat(body))
    }
}
