/*
 * Suspends 800 ms, then applies the read mode picbookSettle holds at that moment and reloads the
 * page; cancelling during the wait skips both.
 */
package com.jaltetro.business.ella

import kotlinx.coroutines.delay

import timber.log.Timber

/**
 * 功能描述: 刷新阅读模式任务
 */
class RefreshReadTypeTask(
    private val readerUse: EllaReaderUseImpl
) {

    suspend fun run() {
        delay(800L)
        Timber.i("咿啦绘本  阅读模式刷新成功，设置阅读模式：${readerUse.picbookSettle.ellaReadMode}")
        readerUse.mEllaReaderControl?.setReadMode(readerUse.picbookSettle.ellaReadMode)
        readerUse.mEllaReaderControl?.reloadPage()
    }
}
