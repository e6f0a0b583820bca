package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Resets distinguishGrade and distinguishLevel to empty strings. It needs no activity because it
 * only touches SherlockCacheManager.
 */
class DebugListResetAgeClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean
): View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            SherlockCacheManager.distinguishGrade = ""
            SherlockCacheManager.distinguishLevel = ""

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Only analytics tracking happens for clicks inside the debounce window.
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                SherlockCacheManager.distinguishGrade = ""
                SherlockCacheManager.distinguishLevel = ""
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
