/*
 * Fetches data from the userTenant endpoint as a BaseResponse<AuthDialogInfo> and emits it once to
 * the supplied collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo

import kotlinx.coroutines.flow.FlowCollector

internal class UserTenantFlow(private val repository: RemoteRepository) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<AuthDialogInfo>>) {
        // Nothing is unwrapped or checked here, so the collector receives the whole BaseResponse.
        collector.emit(repository.api.userTenant())
    }
}
