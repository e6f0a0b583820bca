package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.functionconfig.help.FunctionConfigHelpPopup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Shows help for the usage-time setting, with the same debounce and click-sound rules as the other
 * listeners here.
 */
internal class FunctionConfigEyeProtectionHelpClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: FunctionConfigFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    fun onClickEvent(v: View) {
        val popup = FunctionConfigHelpPopup(fragment.requireActivity())
        popup.setHelpText("" +
                "设置使用时长，呵护孩子的视力。超\n" +
                "时后将进入休息模式。")
        popup.showPopup(v, 2f)
    }

    override fun onClick(v: View) {
        // With zero debounceTime every click is handled and lastClickTime is never updated.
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
        // Clicks inside the window are only tracked. They get no sound and no popup.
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
