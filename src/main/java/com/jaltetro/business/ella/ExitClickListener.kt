/*
 * Handles the reader's exit button: an accepted click optionally plays the click sound, reports
 * the click through readerUse, then asks the reader control to exit. A nonzero debounceTime adds a
 * time window in which repeat clicks are dropped. Every path, dropped or not, ends with
 * trackViewOnClick.
 */
package com.jaltetro.business.ella

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能描述: 返回按钮点击监听器
 */
class ExitClickListener(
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
            readerUse.ellaClickReport("返回")
            readerUse.mEllaReaderControl?.exit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // 带防抖场景
            val currentTime = SystemClock.elapsedRealtime()
            // Example with debounceTime 500: a click 300 ms after the last handled one is dropped,
            // and a click 600 ms after it is handled.
            if (currentTime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.ellaClickReport("返回")
            readerUse.mEllaReaderControl?.exit()
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
