/*
 * Starts UploadLogActivity from FunctionConfigFragment when its view is clicked, after an optional
 * click sound and a click report through parentCenterViewModel. The launch goes through
 * ActivityUtils.startActivities, with the fragment's activity as the Intent context. The
 * zero-debounce branch accepts every click; the other branch drops those within debounceTime of
 * the last accepted click. Both branches send every click, dropped or not, to
 * SensorsDataAutoTrackHelper.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.functionconfig.log.UploadLogActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class UploadLogClickListener(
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
                "上传日志",
                "设置中心页面"
            )
            functionConfigFragment.apply {
                // requireActivity() throws when the fragment is detached. The intent goes in as a
                // one-element array.
                ActivityUtils.startActivities(arrayOf(Intent(requireActivity(), UploadLogActivity::class.java)))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // Example with debounceTime 800: after a click accepted at 2000, a click at 2500 is
            // dropped (500 < 800), and one at 2800 passes because 800 is not below 800.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                    "上传日志",
                    "设置中心页面"
                )
                functionConfigFragment.apply {
                    ActivityUtils.startActivities(arrayOf(Intent(requireActivity(), UploadLogActivity::class.java)))
                }
                // Stamped only on accepted clicks.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
