/*
 * Handles a failed attempt to open an old book by hiding loading, logging the error, and then
 * reacting according to the exception type.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.base.component.utils.Toast

import timber.log.Timber

internal fun PicBookBooksActivity.handleOldSherlockError(e: Throwable, pictureBookInfoBean: PicBookBooksVo) {
    hideLoading()
    Timber.w("打开老识字绘本失败 >>> $e")
    // 根据异常类型，提示用户
    when (e) {
        is PicBookUnCompleteException -> {
            Timber.i("资源未准备好，加入下载队列")
            // 标识开始下载
            refreshItemProgress(pictureBookInfoBean.pictureBookId, 0)
        }

        is PicBookIsDownloadingException -> Timber.i("正在下载  >>>  ${e.message}")

        is PicBookDownloadTaskOverFlowException -> {
            // Falls back to a default queue-full message when the exception has none.
            Toast.showWarning(e.message ?: "下载任务队列已满")
            Timber.w("下载任务队列已满  >>>  ${e.message}")
        }

        else -> {
            Timber.e("下载失败，请重新点击绘本  gotoOldSherlock >>>  ${e.message}")
            Toast.showError("下载失败，请重新点击绘本")
        }
    }
}
