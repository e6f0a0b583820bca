package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.functionconfig.help.FunctionConfigHelpPopup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Shows help for the background music switch. A new popup is built on every handled click.
 */
internal class FunctionConfigBgmHelpClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: FunctionConfigFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    fun onClickEvent(v: View) {
        val popup = FunctionConfigHelpPopup(fragment.requireActivity())
        popup.setHelpText("" +
                "设置背景音乐的关闭和开启，关闭后\n" +
                "将不会播放任何背景音乐。")
        popup.showPopup(v, 2f)
    }

    override fun onClick(v: View) {
        // Zero means no debounce: sound, popup and tracking run on every click.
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
        // Within the window only the auto-track call runs. The popup and sound are skipped.
        if (now - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        this.onClickEvent(v)
        // Set after the popup is shown, so the window starts once handling ends.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
