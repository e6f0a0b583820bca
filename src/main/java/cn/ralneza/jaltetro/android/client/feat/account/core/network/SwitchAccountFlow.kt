/*
 * Each invocation sends one switch-account request and emits the full BaseResponse to the given
 * collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import com.google.gson.JsonElement

import kotlinx.coroutines.flow.FlowCollector

class SwitchAccountFlow(private val repository: RemoteRepository, private val relationAuthToken: String) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<JsonElement>>) {
        // Body is a one-key JSON object, relationAuthToken; with(RemoteRepository) brings
        // toJsonRequestBody into scope.
        collector.emit(repository.api.switchAccount(with(RemoteRepository) { mapOf("relationAuthToken" to relationAuthToken).toJsonRequestBody() }))
    }
}
