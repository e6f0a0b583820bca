/*
 * Error path for opening the picture book library: logs the throwable, hides the loading indicator
 * and shows an error toast.
 */
package com.jaltetro.business.wordslib.ui

import android.annotation.SuppressLint
import com.jaltetro.base.component.utils.Toast
import timber.log.Timber

@SuppressLint("TimberArgCount")
internal fun handlePicBookOpenError(
    activity: WordsLibActivity,
    t: Throwable?
) {
    Timber.e("打开绘本馆异常：$t")
    activity.hideLoading()
    Toast.showError("打开绘本馆异常")
}
