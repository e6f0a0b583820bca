package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.game.core.GameSherlockCache
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handler that shows today's study course count in a toast. It holds no activity reference.
 */
class DebugListGetTodayLearnedCountClickListener(private val debounceTime: Long, private val isSound: Boolean) : View.OnClickListener {

    private var lastClickTime: Long = 0

    /**
     * 课程数显示
     */
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            val courseCount = GameSherlockCache.getTodayStudyCourseCount()
            Toast.show("今日学习课程数：$courseCount")
        } else {
            // Rejected clicks still report to SensorsData before returning, so the tracked clicks
            // include debounced taps.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            val courseCount = GameSherlockCache.getTodayStudyCourseCount()
            Toast.show("今日学习课程数：$courseCount")
            // lastClickTime starts at 0, so the first click passes once elapsedRealtime exceeds
            // debounceTime.
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
