/*
 * Asks the server to remove one relative account, named by delUserId in a JSON body, and emits the
 * BaseResponse with its Boolean payload to the collector unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除家庭成员
 * */
suspend fun FlowCollector<BaseResponse<Boolean>>.removeAccountRelativeFlow(
    repository: RemoteRepository,
    delUserId: String
) {
    repository.api.removeAccountRelative(
        RemoteRepository.toJsonRequestBody(
            map = mapOf(
                "delUserId" to delUserId,
            )
        )
    ).let {
        emit(it)
    }
}
