/*
 * Wraps the activity view model's checkNewPicBookRes call for one book and its stored entity as a
 * suspend step.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity

class CheckNewPicBookResFlow(
    private val activity: PicBookBooksActivity,
    private val picBooksVo: PicBookBooksVo,
    private val picBookEntity: PicBookEntity
) {

    suspend operator fun invoke(star: String) = activity.viewModel.checkNewPicBookRes(picBooksVo, picBookEntity)

}
