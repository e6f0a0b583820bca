/*
 * A PicBookEntity subtype that can be built from a plain entity by copying a few fields.
 */
package com.jaltetro.business.picbook.database.entry

/**
 * 老夏洛克绘本实体
 */
class OldPicBookEntity : PicBookEntity() {

    companion object {
        fun fromPicBookEntity(picBookEntity: PicBookEntity): OldPicBookEntity {
            // Copies oldPictureBookId, not id, plus name, cover path and album name; every other
            // field stays as a new instance has it.
            return OldPicBookEntity().apply {
                oldPictureBookId = picBookEntity.oldPictureBookId
                name = picBookEntity.name
                coverFilePath = picBookEntity.coverFilePath
                albumName = picBookEntity.albumName
            }
        }
    }

}
