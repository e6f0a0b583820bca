/*
 * Handles the trial-guide button: an accepted click optionally plays the click sound, reports the
 * click, clears page tips and then shows the picbook unlock ad with a fixed reason label. Unlike
 * the next-page gate, it checks no trial state or page, so the ad opens on every accepted click.
 * With a nonzero debounceTime, clicks inside the window are only tracked.
 */
package com.jaltetro.business.ella

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能描述: 试看引导按钮点击监听器
 */
class TrialGuideClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val readerUse: EllaReaderUseImpl
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            // 无防抖场景
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.ellaClickReport("试看引导")
            readerUse.cancelPageTips()
            readerUse.showPicbookUnlockAd("点击试看引导弹出")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // 带防抖场景
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.ellaClickReport("试看引导")
            readerUse.cancelPageTips()
            readerUse.showPicbookUnlockAd("点击试看引导弹出")
            // The window starts after the ad call returns, since the time is read again here.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
