/*
 * Function object that passes a list item's position and data on to the activity's onItemClicked.
 */
package com.jaltetro.business.picbook.book

class BookItemClickHandler(private val activity: PicBookBooksActivity) : (Int, PicBookBooksVo) -> Unit {
    override fun invoke(position: Int, booksVo: PicBookBooksVo) {
        activity.onItemClicked(position, booksVo)
    }
}
