/*
 * Describes one shelf slot, with defaults so that an instance can be built with no arguments.
 */
package com.jaltetro.business.picbook.entry

data class PicBookShelfVo(
    val id: Int = 0,
    val coverUrl: String = "",
    val studyTime: Long = 0,
    val hasBook: Boolean = false,
)
