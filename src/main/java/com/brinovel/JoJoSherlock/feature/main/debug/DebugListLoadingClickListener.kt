/*
 * Handles taps on the full-screen loading test entry. An accepted tap optionally plays the button
 * sound and shows a new FullLoadingDialogFragment, with cancelable set to false, on the activity's
 * supportFragmentManager. Every tap is reported to analytics. When debounceTime is 0,
 * lastClickTime is never read or written.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.loading.FullLoadingDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 全屏Loading测试 监听类
 */
class DebugListLoadingClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: DebugListActivity,
) : View.OnClickListener {

    /**
     * Time of the last accepted tap on the elapsedRealtime clock, which counts from boot and does
     * not follow wall-clock changes.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            FullLoadingDialogFragment.Builder()
                .setCancelable(false)
                .showLoading(activity.supportFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        FullLoadingDialogFragment.Builder()
            .setCancelable(false)
            .showLoading(activity.supportFragmentManager)
        // Stamped after showLoading returns, so the debounce window counts from the end of that
        // call.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
