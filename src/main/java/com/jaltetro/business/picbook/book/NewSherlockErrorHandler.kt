/*
 * Handles a failure to open a new book by hiding loading, logging the error, then reacting by
 * exception type. An incomplete resource resets the book's item progress to 0, and a download in
 * progress is only logged. A full download queue warns the user, and any other error shows an
 * error toast.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.picbook.database.entry.NewPicBookEntity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class NewSherlockErrorHandler(
    private val activity: PicBookBooksActivity,
    private val picBooksVo: PicBookBooksVo
) {

    suspend operator fun invoke(it: FlowCollector<NewPicBookEntity>, e: Throwable) {
        activity.hideLoading()
        Timber.w("打开新识字绘本失败 >>> $e")
        when (e) {
            is PicBookUnCompleteException -> {
                Timber.i("资源未准备好，加入下载队列")
                activity.refreshItemProgress(picBooksVo.pictureBookId, 0)
            }

            is PicBookIsDownloadingException -> {
                Timber.i("正在下载  >>>  ${e.message}")
            }

            is PicBookDownloadTaskOverFlowException -> {
                // Falls back to a fixed warning text when the exception carries no message.
                Toast.showWarning(e.message ?: "下载任务队列已满")
                Timber.w("下载任务队列已满  >>>  ${e.message}")
            }

            else -> {
                Timber.e("下载失败，请重新点击绘本  gotoNewSherlock  >>>  ${e.message}")
                Toast.showError("下载失败，请重新点击绘本")
            }
        }
    }

}
