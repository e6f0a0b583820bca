/*
 * Reacts to a failure thrown while opening a picture book. It first hides the activity's loading
 * indicator, then sends a PicBookUnLoginException to login and a PicBookInAppBuyException to the
 * in-app-buy ad, and only logs any other error.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ClickErrorHandler(private val activity: PicBookBooksActivity) {

    suspend operator fun invoke(collector: FlowCollector<PicBookEntity>, e: Throwable) {

        activity.hideLoading()

        if (e is PicBookUnLoginException) {
            AccountHelper.launchLogin(activity)
        } else if (e is PicBookInAppBuyException) {
            Timber.i("这个时候 展示做任务内购广告")
            AdvertisementManager.getAd("ShiZi3BookInAppBuy")?.let {
                // The interceptor is set before display so that the ad's close events reach
                // InAppBuyCloseHandler.
                it.adCloseInterceptor = InAppBuyCloseHandler(activity, it)
                it.display()
            }
        } else {
            Timber.e("打开绘本失败 >>> $e")
        }

    }
}
