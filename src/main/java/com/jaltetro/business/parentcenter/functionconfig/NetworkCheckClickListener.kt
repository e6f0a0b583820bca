/*
 * Opens NetworkCheckActivity from FunctionConfigFragment when its view is clicked, after an
 * optional click sound and a click report through parentCenterViewModel. The debounced branch
 * repeats the zero-debounce steps but drops clicks within debounceTime of the previous accepted
 * click, so a quick double tap starts the activity once.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.functionconfig.network.NetworkCheckActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class NetworkCheckClickListener(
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
                "网络检测",
                "设置中心页面"
            )
            // Fragment.startActivity throws if the fragment is not attached to a host.
            functionConfigFragment.startActivity(
                Intent(
                    functionConfigFragment.context,
                    NetworkCheckActivity::class.java
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // Rejected clicks leave lastClickTime unchanged, so a run of quick taps stays blocked
            // only until debounceTime has passed since the last accepted click, not since the
            // latest tap.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                    "网络检测",
                    "设置中心页面"
                )
                functionConfigFragment.startActivity(
                    Intent(
                        functionConfigFragment.context,
                        NetworkCheckActivity::class.java
                    )
                )
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
