/*
 * Handles a tap on the follow-settings entry by showing the advertisement registered under a fixed
 * key, after the optional click sound and the tap report. The lookup sits in a local function so
 * the throttled and unthrottled branches share it. Taps inside the debounceTime window skip it but
 * are still tracked.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.advertisement.AdvertisementManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FollowSettingsClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: UserCenterFragment,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {

        fun parseAdShow() {
            val ad = AdvertisementManager.getAd("ShiZi3ReportAD")
            // With no ad for the key the user sees a toast instead, and an ad whose adShow is null
            // is ignored by the safe call.
            if (ad == null) {
                Toast.show("敬请期待")
                return
            }
            ad.adShow?.onAdShow()
        }

        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            fragment.parentCenterViewModel.reportClickBuriedData("关注设置")

            parseAdShow()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.parentCenterViewModel.reportClickBuriedData("关注设置")

        parseAdShow()

        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
