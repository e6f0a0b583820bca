/*
 * Receives (bookId, percent) pairs from a download flow, logs each one, and asks the activity to
 * refresh that book's item progress.
 */
package com.jaltetro.business.picbook.book

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class DownloadProgressCollector(private val activity: PicBookBooksActivity) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        Timber.i("downloadFlow 下游收到 >>> bookId:${value.first} p:${value.second}%")
        activity.refreshItemProgress(value.first, value.second)
    }
}
