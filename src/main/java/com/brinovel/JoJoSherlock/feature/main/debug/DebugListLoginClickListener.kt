package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Toggles login state. A logged-in user is logged out and the info text is refreshed. Otherwise
 * the login screen is launched.
 */
class DebugListLoginClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean,
    private val activity:DebugListActivity
): View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        // A debounceTime of zero turns throttling off, so every click acts.
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            if (AccountHelper.isUserLogin()) {
                AccountHelper.logout()
                activity.mBinding.tvUserInfo.text = AccountHelper.getUserInfoTxt()
            } else {
                AccountHelper.launchLogin(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Example: with debounceTime 500, a click 300 ms after the last accepted one is only
            // tracked. lastClickTime starts at 0, so the first click passes once uptime exceeds
            // debounceTime.
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                if (AccountHelper.isUserLogin()) {
                    AccountHelper.logout()
                    activity.mBinding.tvUserInfo.text = AccountHelper.getUserInfoTxt()
                } else {
                    AccountHelper.launchLogin(activity)
                }
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }}
