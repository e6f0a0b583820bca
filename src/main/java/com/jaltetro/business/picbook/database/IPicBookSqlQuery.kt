/*
 * Declares the picture-book lookups against the local database: one book's detail by id, several
 * books from a comma-separated id string, and one book's subtitle rows.
 */
package com.jaltetro.business.picbook.database

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookSubtitle
import com.jaltetro.business.picbook.database.entry.PictureBookDB

interface IPicBookSqlQuery {

    /**
     * 查询绘本详情
     */
    fun dbBookDetail(pictureBookId: Int): PicBookEntity?

    /**
     * 查询绘本列表
     */
    fun dbBookList(bookIdList: String): List<PictureBookDB>

    /**
     * 新夏洛克绘本字幕
     */
    fun dbNewSherlockBookSubtitle(pictureBookId: Int): List<PicBookSubtitle>?

}
