/*
 * Reads the book id back out of a taskId string.
 */
@file:JvmName("PicBookDownloadEntityKt")

package com.jaltetro.business.picbook.download

import timber.log.Timber

fun String.getBookId(): Int? {
    if (isNullOrBlank() || !contains("@@")) {
        Timber.e("getBookId  不合规 >>>  $this")
        return null
    }
    // Takes the text after the first "@@"; non-numeric text there throws NumberFormatException.
    return split("@@")[1].toInt()
}
