/*
 * Sends the relation auth token given at construction to the add account relative endpoint and
 * emits the wrapped Boolean response into the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddAccountRelativeFetch(
    private val repository: RemoteRepository, private val relationAuthToken: String
) {
    /**
     * 请求成功后返回关联结果
     */
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<Boolean>>
    ) {
        // The body is a one-entry JSON object rebuilt on each call from the same captured token,
        // so repeated invocations of one instance post identical requests.
        val body = RemoteRepository.toJsonRequestBody(
            mapOf(
                "relationAuthToken" to relationAuthToken
            )
        )
        return collector.emit(repository.api.addAccountRelative(body))
    }
}
