/*
 * Throws PicBookUnLoginException when a book needs login, which ClickErrorHandler turns into the
 * login screen.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.ad.PicBookAdConstant
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.support.account.login.AccountHelper

internal class UnLoginCheckCollector() {

    suspend operator fun invoke(entity: PicBookEntity) {

        //爱拉书籍需要登录
        if (entity.isQuanoZo() && !AccountHelper.isUserLogin()) {
            throw PicBookUnLoginException("用户未登录")
        }

        //免费开关打开时无需登录
        if (PicBookAdConstant.picBookFree) return

        //未登录
        if (AccountHelper.isUserLogin().not()) {
            throw PicBookUnLoginException("用户未登录")
        }
    }
}
