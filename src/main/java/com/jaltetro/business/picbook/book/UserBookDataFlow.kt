/*
 * Fetches the user's book data through the activity's view model.
 */
package com.jaltetro.business.picbook.book

internal fun PicBookBooksActivity.userBookDataFlow(trigger: String) =
    viewModel.getUserBookData()
