/*
 * Handles a failed words-list request by logging the error, hiding the loading indicator and
 * showing an error toast.
 */
package com.jaltetro.business.wordslib.ui

import com.jaltetro.base.component.utils.Toast

import timber.log.Timber

internal suspend inline fun WordsLibActivity.onRequestWordsListError(e: Throwable) {
    Timber.e("获取字库异常 requestData >> $e")
    hideLoading()
    Toast.showError("获取字库异常")
}
