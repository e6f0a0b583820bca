/*
 * Unwraps Result items. A failure throws PicBookUnCompleteException, which ends the collection
 * without passing on the failure's own exception. A success forwards its value, which may be null.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

import kotlinx.coroutines.flow.FlowCollector

class OldSherlockResultCollector(private val collector: FlowCollector<UserBookDataEntry.Data?>) :
    FlowCollector<Result<UserBookDataEntry.Data?>> {
    override suspend fun emit(value: Result<UserBookDataEntry.Data?>) {
        if (value.isFailure) {
            throw PicBookUnCompleteException("老识字绘本资源未下载完成(开始下载)")
        } else {
            collector.emit(value.getOrNull())
        }
    }
}
