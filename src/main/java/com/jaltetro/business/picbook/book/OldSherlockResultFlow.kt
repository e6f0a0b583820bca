/*
 * Flow adapter that, on each collect, reads the upstream Result flow through
 * OldSherlockResultCollector. Downstream gets plain data, and any failure arrives as
 * PicBookUnCompleteException.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OldSherlockResultFlow(private val upstream: Flow<Result<UserBookDataEntry.Data?>>) : Flow<UserBookDataEntry.Data?> {
    override suspend fun collect(collector: FlowCollector<UserBookDataEntry.Data?>) {
        upstream.collect(OldSherlockResultCollector(collector))
    }
}
