package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListPopupMenuClickListener (
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: DebugListActivity
) : View.OnClickListener {
    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * A debounceTime of 0 turns debouncing off. Otherwise a click within debounceTime ms of the
     * last accepted one is dropped, but dropped clicks are still tracked.
     */
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            }
            activity.mPopupMenu.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }
        // For example, with debounceTime 500: a click accepted at 10,000 ms, one at 10,300
        // dropped, one at 10,600 runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }

        if (isSound) {
            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        }
        activity.mPopupMenu.show()
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
