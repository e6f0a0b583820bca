/*
 * Holds one page's subtitle text and keyword, all nullable.
 */
package com.jaltetro.business.picbook.database.entry

data class PicBookSubtitle(
    var pageNumber: Int? = null,
    var subtitleContent: String? = null,
    var subtitleKeyword: String? = null
)
