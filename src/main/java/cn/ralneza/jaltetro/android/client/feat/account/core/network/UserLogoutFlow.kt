/*
 * Calls the userLogout endpoint and emits its BaseResponse, unchanged, once per invoke to the
 * caller's collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UserLogoutFlow(private val repository: RemoteRepository) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Boolean>>) {
        // The call finishes before emit runs, so the collector sees exactly one value.
        collector.emit(repository.api.userLogout())
    }
}
