/*
 * Decides whether opening a book should be blocked by the in-app-buy ad. It throws
 * PicBookInAppBuyException, which ClickErrorHandler turns into that ad, only when access is denied
 * and the ad exists. Otherwise it returns normally, with just a warning if the ad is missing.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.ad.PicBookAdConstant
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import timber.log.Timber

internal class InAppBuyCheckCollector(private val picBookBooksVo: PicBookBooksVo) {

    suspend operator fun invoke(entity: PicBookEntity) {

        val picBookFreeSwitch = PicBookAdConstant.picBookFree
        Timber.i("picBookFreeSwitch: $picBookFreeSwitch")
        // Books for which isQuanoZo() holds, VIP users and temporary VIP users pass before any
        // album or login check.
        if (entity.isQuanoZo()
            || PrivilegeFlow.instance.isVip()
            || UserHelper.getTemporarilyVip()
        ) return

        // 非VIP书籍且已登录或免费开关打开时直接放行
        if (picBookBooksVo.isVip.not() && (AccountHelper.isUserLogin() or picBookFreeSwitch)) return

        if (AdvertisementManager.getAd("ShiZi3BookInAppBuy") != null) {
            throw PicBookInAppBuyException("展示做任务内购广告")
        } else {
            Timber.w("绘本馆任务广告 无广告")
        }
    }
}
