package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.Handler
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DebugListRelaunchClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean,
    private val activity:DebugListActivity
):View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            Toast.showWarning("即将重启app")
            // The warning toast goes first. DebugListRelaunchAction runs 1500 ms later on the
            // main looper, leaving time for the toast to be seen.
            Handler(activity.mainLooper).postDelayed(DebugListRelaunchAction,1500L)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Clicks within the window are dropped, so the delayed action is not posted again
            // during that time.
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                Toast.showWarning("即将重启app")
                Handler(activity.mainLooper).postDelayed(DebugListRelaunchAction,1500L)
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
