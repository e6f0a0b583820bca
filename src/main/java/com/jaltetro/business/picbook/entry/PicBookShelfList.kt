/*
 * Wraps the shelf entries with a history count, and isHistoryEmpty is true only when that count is
 * zero.
 */
package com.jaltetro.business.picbook.entry

data class PicBookShelfList(val historyCount: Int, val shelfList: List<PicBookShelfVo>) {
    fun isHistoryEmpty(): Boolean = historyCount == 0
}
