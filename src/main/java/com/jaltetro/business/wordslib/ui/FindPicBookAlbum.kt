/*
 * Picks the album whose picture book list contains the given id and pairs it with that id, in the
 * shape that openPicBookAlbum takes.
 */
package com.jaltetro.business.wordslib.ui

import android.annotation.SuppressLint
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.picbook.entry.PicBookAlbumVo
import timber.log.Timber

@SuppressLint("TimberArgCount")
internal fun findPicBookAlbum(
    allData: ResponseWrapper<MutableList<PicBookAlbumVo>>?,
    wordsPicbookId: Int?
): Pair<Int?, PicBookAlbumVo?> {
    Timber.i("db查询到的 wordsPicbookId = $wordsPicbookId")
    var findAlbum: PicBookAlbumVo? = null
    // A null, failed or empty response leaves the album null, as does an id found in no album; the
    // first matching album wins.
    if (allData != null && allData.isSuccess()) {
        if (allData.data != null) {
            for (item in allData.data!!) {
                if (item.pictureBookDetailVOList.any { it.pictureBookId == wordsPicbookId }) {
                    findAlbum = item
                    break
                }
            }
        }
    }
    return wordsPicbookId to findAlbum
}
