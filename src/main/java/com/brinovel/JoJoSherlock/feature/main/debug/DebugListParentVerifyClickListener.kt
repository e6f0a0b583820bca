package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Opens a parent verification dialog built with DebugListVerifyPassedAction, on the activity's
 * fragment manager.
 */
class DebugListParentVerifyClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean,
    private val activity:DebugListActivity
):View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            ParentVerifyDialogFragment.newInstance(DebugListVerifyPassedAction).show(activity.supportFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Debounce stops a quick double tap from showing two verification dialogs. Every click
            // is still tracked.
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                ParentVerifyDialogFragment.newInstance(DebugListVerifyPassedAction).show(activity.supportFragmentManager)
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
