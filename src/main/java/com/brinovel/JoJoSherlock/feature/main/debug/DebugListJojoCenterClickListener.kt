package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.api.IJoJoCenterService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handler that opens the JoJo center through the service looked up from JServiceManager.
 */
class DebugListJojoCenterClickListener(private val debounceTime: Long, private val isSound: Boolean) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            // If getService returns null, the ?. call skips openJoJoCenter. The click then only
            // plays the sound and is tracked.
            JServiceManager.instance.getService(IJoJoCenterService::class.java)?.openJoJoCenter()
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            JServiceManager.instance.getService(IJoJoCenterService::class.java)?.openJoJoCenter()

            // The timestamp is set even when no service was found, so the next click is still
            // debounced.
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
