package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.game.core.GameSherlockCache
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handler that calls GameSherlockCache.putTodayStudyCourseCount with no arguments. It needs
 * no activity.
 */
class DebugListPutTodayLearnedCountClickListener(private val debounceTime: Long, private val isSound: Boolean) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            GameSherlockCache.putTodayStudyCourseCount()
        } else {
            // Debounced taps are tracked and then dropped. lastClickTime is unchanged, so the
            // window still runs from the last accepted click.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            GameSherlockCache.putTodayStudyCourseCount()
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
