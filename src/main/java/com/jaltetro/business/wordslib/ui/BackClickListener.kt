/*
 * Closes the words library screen on an accepted tap, after an optional click sound and a
 * view-model click report; every tap, whether accepted or not, is reported to the analytics
 * tracker.
 */
package com.jaltetro.business.wordslib.ui

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: WordsLibActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.viewModel.wordsAppClick("返回")
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // With debounceTime 500 and an accepted tap at 1000 ms, a tap at 1300 ms is only tracked,
        // while a tap at 1600 ms finishes the activity again.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.viewModel.wordsAppClick("返回")
            activity.finish()
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
