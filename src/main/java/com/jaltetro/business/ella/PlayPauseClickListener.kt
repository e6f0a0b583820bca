/*
 * Handles the play/pause button by toggling readerUse.mEllaPlaying: when the flag is true the
 * click is reported and the reader paused, otherwise the reader is resumed. Both branches clear
 * page tips first, and only pausing sends a click report. With a nonzero debounceTime, clicks
 * inside the window are tracked but change nothing.
 */
package com.jaltetro.business.ella

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能描述: 播放/暂停按钮点击监听器
 */
class PlayPauseClickListener(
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
            readerUse.cancelPageTips()
            // The branch follows the shared flag, not the control's actual state. The flag flips
            // even when mEllaReaderControl is null, and any other code that writes mEllaPlaying
            // decides what the next click does.
            if (readerUse.mEllaPlaying) {
                // 当前处于播放状态
                readerUse.ellaClickReport("播放暂停")
                readerUse.mEllaReaderControl?.pause()
                readerUse.mEllaPlaying = false
            } else {
                // 当前处于暂停状态，点击播放按钮
                readerUse.mEllaReaderControl?.resume()
                readerUse.mEllaPlaying = true
            }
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
            readerUse.cancelPageTips()
            if (readerUse.mEllaPlaying) {
                // 当前处于播放状态
                readerUse.ellaClickReport("播放暂停")
                readerUse.mEllaReaderControl?.pause()
                readerUse.mEllaPlaying = false
            } else {
                // 当前处于暂停状态，点击播放按钮
                readerUse.mEllaReaderControl?.resume()
                readerUse.mEllaPlaying = true
            }
            // Read after the toggle, so the next window begins when this click's work is done.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
