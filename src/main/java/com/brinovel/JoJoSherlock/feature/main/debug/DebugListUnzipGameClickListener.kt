/*
 * Handles taps on the game resource unzip test entry. An accepted tap optionally plays the button
 * sound, then asks the activity to unzip game resources from its AssetManager. The outcome comes
 * back through DebugListUnzipResultAction. Every tap is sent to analytics.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 解压资源测试 监听类
 */
class DebugListUnzipGameClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: DebugListActivity,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            activity.unzipGameResource(
                activity.assets,
                DebugListUnzipResultAction
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // For example, with debounceTime 1000 and the last accepted tap at 5000, a tap at 5800 is
        // only tracked, while one at 6000 runs, because 1000 is not less than 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        activity.unzipGameResource(activity.assets, DebugListUnzipResultAction)
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
