/*
 * Handles the previous-page button: an accepted click optionally plays the click sound, reports
 * the click and asks the reader control for the previous page. Unlike next-page, it clears no page
 * tips and has no trial gate. A nonzero debounceTime drops clicks that come too soon after the
 * last handled one, but each click is still tracked.
 */
package com.jaltetro.business.ella

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能描述: 上一页按钮点击监听器
 */
class PreviousPageClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val readerUse: EllaReaderUseImpl
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        // Zero means no debounce; any other value goes through the window check, and a negative
        // one never drops a click.
        if (debounceTime == 0L) {
            // 无防抖场景
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.ellaClickReport("上一页")
            readerUse.mEllaReaderControl?.previousPage()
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
            readerUse.ellaClickReport("上一页")
            readerUse.mEllaReaderControl?.previousPage()
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
