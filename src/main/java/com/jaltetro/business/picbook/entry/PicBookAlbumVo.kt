/*
 * Holds one album of picture books with its books, and turns the integer flags into booleans for
 * display.
 */
package com.jaltetro.business.picbook.entry

data class PicBookAlbumVo(
    val albumId: Int,
    val albumName: String,
    val labelName: String,
    val showLabel: Int,
    val albumCoverUrl: String,
    val albumIntroduceUrl: String,
    val showIntroduce: Int,
    val albumOrder: Int,
    val pictureBookDetailVOList: ArrayList<PicBookBooksEntity>,
) {
    /**
     * True only when showLabel is exactly 1, so 0 and any other value both hide the label.
     */
    val needShowLabel: Boolean
        get() = showLabel == 1

    val needShowIntroduce: Boolean
        get() = showIntroduce == 1
}
