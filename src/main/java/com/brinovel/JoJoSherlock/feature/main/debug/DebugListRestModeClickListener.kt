package com.brinovel.JoJoSherlock.feature.main.debug

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.rest.RestModeActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Launches RestModeActivity from the debug list. Debounce limits how often a double tap can start
 * it.
 */
class DebugListRestModeClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean,
    private val activity:DebugListActivity
):View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.startActivity(Intent(activity,RestModeActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                activity.startActivity(Intent(activity,RestModeActivity::class.java))
                // The time is read again after startActivity rather than reusing elapsedRealtime,
                // so the window counts from when the launch call returns.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
