/*
 * Wraps an upstream response flow so that every response passes through a DispatchMapCollector,
 * which reports any server action before the response reaches the real collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DispatchMap<T>(
    private val upstream: Flow<BaseResponse<T>>,
    private val repository: RemoteRepository
) : Flow<BaseResponse<T>> {

    override suspend fun collect(collector: FlowCollector<BaseResponse<T>>) {
        // A fresh DispatchMapCollector is made on each collect call, so each collection wraps only
        // its own downstream.
        upstream.collect(DispatchMapCollector(collector, repository))
    }
}
