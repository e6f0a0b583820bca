/*
 * Holds ad position keys and a process-wide mutable flag for free picture-book access.
 */
package com.jaltetro.business.picbook.ad

object PicBookAdConstant {
    // 绘本内部广告位
    const val AD_POSITION_BOOK_IN_APP_BUG = "ShiZi3BookInAppBuy"
    // 绘本馆信息页内部广告位
    const val AD_POSITION_LIBRARY_INFO = "ShiZi3LibraryInfo"
    const val PICBOOK_FREE_LOGIN_CONTROL = "ShiZi3PicbookFree"

    /**
     * Shared mutable state, false by default.
     */
    var picBookFree = false
}
