/*
 * Ends the old-book loading state by hiding the activity's loading indicator.
 */
package com.jaltetro.business.picbook.book

internal fun PicBookBooksActivity.finishOldSherlockLoading() {
    hideLoading()
}
