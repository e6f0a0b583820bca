package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Asks the activity to fetch the version JSON. Debounce keeps rapid taps from starting several
 * fetches.
 */
class DebugListVersionJsonClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean,
    private val activity:DebugListActivity
):View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.getVersionJson()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Clicks inside the window are only tracked and start no fetch.
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                activity.getVersionJson()
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
