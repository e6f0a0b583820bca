/*
 * Wraps an upstream flow so that collecting it sends every value through
 * OnItemClickedMapCollector, yielding PicBookEntity values with the album name set.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 绘本item点击-构造-映射
 */
@Suppress("Unused", "FunctionName")
private class OnItemClickedMapFlow(
    private val upstream: Flow<Any?>,
    private val activity: PicBookBooksActivity,
) : Flow<PicBookEntity> {
    /**
     * Upstream starts only when this flow is collected, and an exception from the mapper ends
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<PicBookEntity>) {
        // 绘本资源映射
        upstream.collect(OnItemClickedMapCollector(collector, activity))
    }
}
