/*
 * Cold flow adapter: each collect call collects the upstream user book data again, through an
 * OldSherlockEntityCollector that wraps the downstream collector. Every upstream item, including
 * null, becomes one GoToOldSherlockModuleEntity tied to the given picture book.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.GoToOldSherlockModuleEntity
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OldSherlockEntityFlow(
    private val upstream: Flow<UserBookDataEntry.Data?>,
    private val picBookEntity: PicBookEntity
) : Flow<GoToOldSherlockModuleEntity> {
    override suspend fun collect(collector: FlowCollector<GoToOldSherlockModuleEntity>) {
        upstream.collect(OldSherlockEntityCollector(collector, picBookEntity))
    }
}
