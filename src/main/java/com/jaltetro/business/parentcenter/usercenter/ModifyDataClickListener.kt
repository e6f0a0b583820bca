/*
 * Handles a tap on the modify-data entry by starting ModifyDataActivity from the fragment, with
 * the optional click sound first. Unlike the other entries' listeners it makes no
 * parentCenterViewModel report, so its taps reach only the Sensors click tracking.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.usercenter.modify.ModifyDataActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ModifyDataClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: UserCenterFragment,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            // The intent uses requireActivity as its context, which throws if the fragment is not
            // attached, and startActivity goes through the fragment.
            fragment.startActivity(
                Intent(fragment.requireActivity(), ModifyDataActivity::class.java)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.startActivity(
            Intent(fragment.requireActivity(), ModifyDataActivity::class.java)
        )
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
