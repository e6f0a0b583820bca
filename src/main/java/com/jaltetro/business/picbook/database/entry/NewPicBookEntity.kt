/*
 * Extends PicBookEntity with subtitle rows and a target word, and builds itself from a plain
 * PicBookEntity by copying the fields they share.
 */
package com.jaltetro.business.picbook.database.entry

/**
 * 新夏洛克绘本实体
 */
data class NewPicBookEntity(
    // 详情字幕
    var subtitle: List<PicBookSubtitle>? = null,
    // 目标字
    var targetWord: String? = null
) : PicBookEntity() {

    companion object {
        /**
         * 从[PicBookEntity]转换
         */
        fun fromPicBookEntity(picBookEntity: PicBookEntity): NewPicBookEntity {
            // Copies only these seven fields. pictureBookType, oldPictureBookId,
            // pictureBookUrlAndroid, subtitle and targetWord keep the values a new instance starts
            // with.
            return NewPicBookEntity().apply {
                id = picBookEntity.id
                coverFilePath = picBookEntity.coverFilePath
                reviewWord = picBookEntity.reviewWord
                rootPath = picBookEntity.rootPath
                identification = picBookEntity.identification
                albumName = picBookEntity.albumName
                name = picBookEntity.name
            }
        }
    }

}
