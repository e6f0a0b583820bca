/*
 * Sends a logged-in user from the settings page to the account manager when its view is clicked,
 * and shows a warning toast otherwise. Each accepted click plays an optional click sound and
 * reports the click through parentCenterViewModel before the login check. A debounceTime of zero
 * accepts every click; otherwise, clicks within debounceTime of the last accepted one are only
 * tracked. Both branches repeat the same steps.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class LogoutClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val functionConfigFragment: FunctionConfigFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0


    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                "注销账户",
                "设置中心页面"
            )
            if (AccountHelper.isUserLogin()) {
                AccountHelper.launchAccountManager(functionConfigFragment.requireActivity() as AppCompatActivity)
            } else {
                Toast.showWarning("请先登录后再使用此功能")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                    "注销账户",
                    "设置中心页面"
                )
                if (AccountHelper.isUserLogin()) {
                    // The cast needs the hosting activity to be an AppCompatActivity, and
                    // requireActivity throws if the fragment is detached. Either failure escapes
                    // onClick before lastClickTime is set or the click is tracked.
                    AccountHelper.launchAccountManager(functionConfigFragment.requireActivity() as AppCompatActivity)
                } else {
                    Toast.showWarning("请先登录后再使用此功能")
                }
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
