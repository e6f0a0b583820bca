/*
 * Passes the book view object, the old book record (which may be null) and the stored entity to
 * the view model's checkOldPicBookRes, and returns its result.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

internal suspend fun PicBookBooksActivity.checkOldPicBookFlow(
    oldSherlockData: UserBookDataEntry.Data?,
    picBooksVo: PicBookBooksVo,
    entity: PicBookEntity
) = viewModel.checkOldPicBookRes(
    picBooksVo,
    oldSherlockData,
    entity
)
