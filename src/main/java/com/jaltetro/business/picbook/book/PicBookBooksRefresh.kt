package com.jaltetro.business.picbook.book

/**
 * The parts of the books page that a finished task makes stale.
 */
enum class PicBookBooksRefresh(vararg val parts: Part) {

    // the in-app-buy task grants a temporary VIP
    InAppBuyTaskRefresh(Part.TemporaryVip);

    enum class Part {
        TemporaryVip
    }
}
