package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.functionconfig.help.FunctionConfigHelpPopup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Shows help for the skip-words setting. A debounceTime of 0 disables the time check entirely.
 */
internal class FunctionConfigSkipWordHelpClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: FunctionConfigFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    fun onClickEvent(v: View) {
        val popup = FunctionConfigHelpPopup(fragment.requireActivity())
        popup.setHelpText("" +
                "可选择孩子已认识的字，快速跳过课程。")
        popup.showPopup(v, 1.5f)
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
        // Measured against the last handled click, not the last tap, so steady tapping still gets
        // through once per debounceTime.
        if (now - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        this.onClickEvent(v)
        // Only handled clicks move the window; dropped ones never extend it.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
