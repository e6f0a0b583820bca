/*
 * Handles a tap on the logout entry: the optional click sound, the tap report, then the fragment's
 * logout dialog. With a nonzero debounceTime, repeated taps within the window are dropped, so one
 * burst of taps requests the dialog only once.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LogoutClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: UserCenterFragment,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            fragment.parentCenterViewModel.reportClickBuriedData("退出登录")
            fragment.showLogoutDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // elapsedRealtime is monotonic, so the difference is never negative, and a negative
        // debounceTime never drops a tap.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.parentCenterViewModel.reportClickBuriedData("退出登录")
        fragment.showLogoutDialog()
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
