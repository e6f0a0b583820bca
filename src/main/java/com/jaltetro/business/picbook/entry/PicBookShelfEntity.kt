/*
 * Pairs a picture book id with a study time held as a Long.
 */
package com.jaltetro.business.picbook.entry

data class PicBookShelfEntity(val pictureBookId: Int, val studyTime: Long)
