/*
 * Calls JoJoPermissionManager.show() when its view is clicked, after an optional click sound and a
 * click report through parentCenterViewModel. Both onClick branches run these steps. With a
 * non-zero debounceTime, clicks sooner than debounceTime after the last accepted one only reach
 * the analytics tracker.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class PermissionClickListener(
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
                "权限授权管理",
                "设置中心页面"
            )
            JoJoPermissionManager.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // A negative debounceTime also lands here, and because elapsedRealtime never goes
            // backwards the difference is never below it, so every click passes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                    "权限授权管理",
                    "设置中心页面"
                )
                JoJoPermissionManager.show()
                // The stamp is taken after show() returns.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
