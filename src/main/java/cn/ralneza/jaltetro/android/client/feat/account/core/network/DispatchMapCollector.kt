package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import kotlinx.coroutines.flow.FlowCollector

class DispatchMapCollector<T>(
    private val downstream: FlowCollector<BaseResponse<T>>,
    private val repository: RemoteRepository,
) : FlowCollector<BaseResponse<T>> {

    override suspend fun emit(value: BaseResponse<T>) {
        val data = value.actionData
        val action = value.action
        // The notice fires before the downstream emit, so its listeners run first. The response is
        // forwarded either way.
        if (repository.hasActionData(action, data)) {
            // The action must be non-null here, or !! throws.
            AccountNotice.serverAction(action!!, data.toString())
        }
        downstream.emit(value)
    }
}
