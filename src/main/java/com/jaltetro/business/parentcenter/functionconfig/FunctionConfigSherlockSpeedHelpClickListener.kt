package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.functionconfig.help.FunctionConfigHelpPopup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Shows the help popup for the daily limit setting. A debounceTime of 0 turns debouncing off.
 */
internal class FunctionConfigSherlockSpeedHelpClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: FunctionConfigFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    fun onClickEvent(v: View) {
        // requireActivity throws if the fragment is no longer attached, so a click arriving after
        // detach fails here.
        val popup = FunctionConfigHelpPopup(fragment.requireActivity())
        popup.setHelpText(
            "" +
                    "根据孩子情况，自由设置每日可体验\n" +
                    "的识字关卡数量。达到上限后，当日\n" +
                    "无法进入新的识字关卡。"
        )
        popup.showPopup(v, 3f)
    }

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            this.onClickEvent(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Ignore clicks that come within debounceTime of the last handled one
        val now = SystemClock.elapsedRealtime()
        // lastClickTime starts at 0, so the first click passes once elapsedRealtime reaches
        // debounceTime. Dropped clicks are still tracked.
        if (now - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        this.onClickEvent(v)
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
