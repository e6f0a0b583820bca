package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.huawei.agconnect.crash.AGConnectCrash
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListCrashTestClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean
) : View.OnClickListener {
    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * Takes no activity; the context comes from the clicked view. A debounceTime of 0 disables the
     * debounce.
     */
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            }
            over(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }

        if (isSound) {
            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        }
        over(v)
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes the clicked view's context to AGConnect Crash's testIt. The tracking call after
     * over(v) runs only if testIt returns normally.
     */
    private fun over(v: View) {
        AGConnectCrash.getInstance().testIt(v.getContext());
    }

}
