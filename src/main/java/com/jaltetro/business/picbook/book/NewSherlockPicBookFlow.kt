/*
 * Fetches the new book from the activity's view model by this item's pictureBookId.
 */
package com.jaltetro.business.picbook.book

class NewSherlockPicBookFlow(
    private val activity: PicBookBooksActivity,
    private val picBooksVo: PicBookBooksVo
) {

    suspend operator fun invoke(downloaded: Boolean) = activity.viewModel.newSherlockPicBook(picBooksVo.pictureBookId)

}
