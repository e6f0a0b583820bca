/*
 * Fetches the list of phone national codes with a request that takes no arguments and emits the
 * BaseResponse holding it; nothing is filtered or cached here.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取手机号国家码
 * */
suspend fun FlowCollector<BaseResponse<List<NationalCodeInfo>>>.requestNationalCodeFlow(repository: RemoteRepository) {
    repository.api.requestNationalCodes().let {
        emit(it)
    }
}
