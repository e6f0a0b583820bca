/*
 * Handles taps on the unzip test entry. An accepted tap optionally plays the button sound, then
 * calls testUnzip on the activity, and all taps go to SensorsDataAutoTrackHelper. With a nonzero
 * debounceTime, a tap within that many milliseconds of the last accepted one is only tracked.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 解压测试 监听类
 */
class DebugListUnzipClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: DebugListActivity,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            activity.testUnzip()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        activity.testUnzip()
        // Set only on the debounced path, and only after testUnzip has returned.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
