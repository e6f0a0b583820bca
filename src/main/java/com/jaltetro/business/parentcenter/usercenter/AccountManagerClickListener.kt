/*
 * Handles a tap on the account-management entry of UserCenterFragment. It optionally plays the
 * click sound, reports the tap through the fragment's parentCenterViewModel, then opens the
 * account manager from the host activity. A nonzero debounceTime drops taps that come too soon
 * after the last accepted one, and the Sensors click tracking call runs on every path, dropped
 * taps included.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AccountManagerClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: UserCenterFragment,
) : View.OnClickListener {

    /**
     * Set only after an accepted tap's actions have run, so a tap whose launch throws leaves no
     * timestamp.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            fragment.parentCenterViewModel.reportClickBuriedData("账号管理")
            // requireActivity throws if the fragment is detached, and the cast throws if the host
            // is not an AppCompatActivity.
            AccountHelper.launchAccountManager(fragment.requireActivity() as AppCompatActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.parentCenterViewModel.reportClickBuriedData("账号管理")
        AccountHelper.launchAccountManager(fragment.requireActivity() as AppCompatActivity)
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
