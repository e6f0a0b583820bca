/*
 * Requests the relation list through userListRelation and emits the BaseResponse that wraps it to
 * the supplied collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem

import kotlinx.coroutines.flow.FlowCollector

class UserListRelativeFlow(
    private val repository : RemoteRepository
) {

    /**
     * Each call makes one request and one emit, so calling it again starts a new request rather
     * than reusing the last response.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<BaseResponse<List<UserRelativeAccountItem>>>){
        val response = repository.api.userListRelation()
        flowCollector.emit(response)
    }

}
