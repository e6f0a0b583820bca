/*
 * Close interceptor that ClickErrorHandler attaches to the in-app-buy ad. It reacts to the refer
 * string the ad passes when it closes, and returns true for every value.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import org.json.JSONObject
import timber.log.Timber

internal class InAppBuyCloseHandler(
    private val activity: PicBookBooksActivity,
    private val vo: AdvertisementVo
) : (String?) -> Boolean {

    override fun invoke(refer: String?): Boolean {

        Timber.i("PicBookInAppBuyException  refer >>>  $refer")
        // A null refer is matched as an empty string, so like any unknown value it falls through
        // with no action.
        when (refer ?: "") {
            "toMiniProgram" -> {
                Timber.i("前往微信小程序了")
                // 刷新状态
                activity.viewModel.needRefreshTemporarilyVip = true
            }
            "QrCodeDialogClose" -> {
                Timber.i("关闭二维码了")
                // Asks the activity to show a QR dialog for this ad's id.
                activity.showQrDialog(vo.adId)
            }
            "QrCodeDialogShow" -> {
                val properties = JSONObject()
                    .put("\$screen_name", "运营广告弹出页面")
                properties.put("\$title", vo.adName)
                properties.put("topic_name", vo.adPositionKey)
                properties.put("custom_state", vo.adId)
                StatisticHelper.trackEvent("\$AppViewScreen", properties)
            }
        }
        return true
    }
}
