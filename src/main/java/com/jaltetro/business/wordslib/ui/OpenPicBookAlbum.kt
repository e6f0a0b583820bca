/*
 * Opens the picture book list for an album found by findPicBookAlbum through the picture book
 * service, then finishes the activity; a missing id or album gives an error toast instead.
 */
package com.jaltetro.business.wordslib.ui

import android.annotation.SuppressLint
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.entry.PicBookAlbumVo
import timber.log.Timber

@SuppressLint("TimberArgCount")
internal fun openPicBookAlbum(
    activity: WordsLibActivity,
    pictureBookId: Int?,
    pair: Pair<Int?, PicBookAlbumVo?>
) {
    // Loading is hidden before the checks, so both the error return and the open path clear it.
    activity.hideLoading()
    val wordsPicbookId = pair.first
    val findAlbum = pair.second
    if (wordsPicbookId == null || findAlbum == null) {
        Toast.showError("未找到对应专辑：$pictureBookId - $wordsPicbookId")
        Timber.e("未找到对应专辑：pictureBookId:$pictureBookId - wordsPicbookId: $wordsPicbookId")
        return
    }
    val album = if (findAlbum.needShowIntroduce) findAlbum.albumIntroduceUrl else null
    val service = JServiceManager.instance.getService(IPicBookService::class.java)
    // If no service is registered, nothing opens, yet the activity is still finished below.
    service?.let {
        service.openPicBookBooksActivity(
            activity,
            1,
            GsonUtils.toJson(findAlbum.pictureBookDetailVOList),
            findAlbum.albumName,
            album,
            wordsPicbookId
        )
    }
    activity.finish()
}
