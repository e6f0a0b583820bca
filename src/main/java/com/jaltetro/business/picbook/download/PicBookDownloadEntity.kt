/*
 * Describes one picture-book download job: the book, its requests, progress, file kind and
 * optional paths, plus a taskId string that getBookId splits back into the id.
 */
package com.jaltetro.business.picbook.download

import com.jaltetro.base.download.DownloadRequest
import com.jaltetro.business.picbook.book.PicBookType

data class PicBookDownloadEntity(
        val bookId: Int,
        val sourceUrls: List<DownloadRequest>,
        var process: Int? = 0,
        val bookType: PicBookType,
        val fileType: Int? = 0,//0 zip 文件，
        val ossUrl: String? = null,
        val oldPictureBookId: Int? = null,
        val rootPathFile: String? = null,
) {
    /**
     * A null fileType counts as not zip.
     */
    fun isZip() = fileType == FILE_ZIP

    companion object {
        const val FILE_ZIP = 0
    }

    val taskId: String
        get() = bookType.toString() + "@@" + bookId
}
