/*
 * Map stage as a cold flow: every collect collects source again, through a new
 * DispatchUnwrapCollector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * dispatch 的 map 阶段：BaseResponse → data / throw
 */
internal class DispatchMappedFlow(
    private val source: Flow<*>,
    private val repository: RemoteRepository,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // source runs only while this flow is being collected, and nothing is buffered here.
        source.collect(DispatchUnwrapCollector(collector, repository))
    }
}
