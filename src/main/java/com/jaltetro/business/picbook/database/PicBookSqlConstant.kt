package com.jaltetro.business.picbook.database

/**
 * 绘本 sql 语句
 */
object PicBookSqlConstant {

    /**
     * 绘本列表
     */
    const val PIC_BOOK_SQL_BOOKS_LIST =
        "SELECT b.id, b.coverUrl, b.pictureBookType, b.oldPictureBookId, b.pictureBookUrlAndroid, b.rootPath " +
                "FROM sz_picture_book b " +
                "WHERE b.active = 1 and b.id in (%s)"

    /**
     * 绘本详情
     */
    const val PIC_BOOK_SQL_BOOK_DETAIL =
        "select a.id, a.coverUrl, a.reviewWord, a.rootPath, a.identification, a.pictureBookType, a.name, a.oldPictureBookId, a.pictureBookUrlAndroid \n" +
                "FROM sz_picture_book a \n" +
                "WHERE a.id = %s and a.active = 1"

    /**
     * 绘本字幕
     */
    const val PIC_BOOK_SQL_BOOK_SUBTITLE =
        "select b.pageNumber, b.subtitleContent, b.subtitleKeyword \n" +
                "FROM sz_subtitle b  \n" +
                "WHERE b.businessId = %s and b.businessType = 1 and b.active = 1"


}
