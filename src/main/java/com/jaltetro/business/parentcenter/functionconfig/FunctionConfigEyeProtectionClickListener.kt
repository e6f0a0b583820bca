package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.rest.RestModeService
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FunctionConfigEyeProtectionClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: FunctionConfigFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    fun onClickEvent(v: View?) {
        // Gears 0, 1 and 2 map to 20, 30 and 40 minutes. Gear 3 or higher gives 0, which switches
        // rest mode off below.
        val minute =
            if (fragment.mBinding.vConfigEyeProtection.gearCurrent < 3) (fragment.mBinding.vConfigEyeProtection.gearCurrent + 2) * 10 else 0
        // Logged-in users save the value to the server under "studyEyeTime". Everyone else keeps
        // it only in the local cache.
        if (AccountHelper.isUserLogin()) {
            fragment.requestUserSetInfo(
                mutableMapOf<String, Any>("studyEyeTime" to minute),
                EyeProtectionAction(minute)
            )
        } else {
            ParentCenterCacheHelper.putEyeProtection(minute)
        }
        // Runs right after the save is issued, without waiting for the callback's result.
        if (minute == 0) {
            RestModeService.close(fragment.requireActivity())
        } else {
            RestModeService.start(fragment.requireActivity(), minute)
        }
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
        if (now - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        this.onClickEvent(v)
        // Stamped after onClickEvent returns, so the window is measured from when handling ends.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
