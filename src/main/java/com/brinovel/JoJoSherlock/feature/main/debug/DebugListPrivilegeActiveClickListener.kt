package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.account.privilege.active.ActiveStateVo
import com.jaltetro.support.account.privilege.active.PrivilegeActiveActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handler that opens PrivilegeActiveActivity with a fixed ActiveStateVo built from this
 * activity's string resources.
 */
class DebugListPrivilegeActiveClickListener(private val debounceTime: Long, private val isSound: Boolean, private val activity: DebugListActivity) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Both branches build the same ActiveStateVo. The else branch only adds the debounce check
        // and the timestamp, so the two calls must be kept identical.
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            PrivilegeActiveActivity.start(
                activity,
                ActiveStateVo(
                    0,
                    activity.getString(2131886841),
                    0,
                    activity.getString(2131886836),
                    activity.getString(2131886832),
                    2131952045,
                ),
            )
        } else {
            // A click within debounceTime of the last accepted click is tracked but does nothing
            // else. With 500 ms, a tap 300 ms after the last accepted one returns here.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            PrivilegeActiveActivity.start(
                activity,
                ActiveStateVo(
                    0,
                    activity.getString(2131886841),
                    0,
                    activity.getString(2131886836),
                    activity.getString(2131886832),
                    2131952045,
                ),
            )
            // The timestamp is taken after start() returns, so the window counts from the end of
            // the handling.
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
