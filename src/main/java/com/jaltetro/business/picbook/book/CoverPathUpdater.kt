/*
 * Points the given book's coverFilePath at the view model's cache file for the album's coverUrl,
 * overwriting any previous value.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity

internal class CoverPathUpdater(
    private val activity: PicBookBooksActivity,
    private val picBookBooksVo: PicBookBooksVo
) {

    suspend operator fun invoke(entity: PicBookEntity) {
        entity.coverFilePath =
            activity.viewModel.getCoverPicCacheFilePath(picBookBooksVo.coverUrl)
    }
}
