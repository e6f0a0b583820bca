package com.brinovel.JoJoSherlock.feature.main.debug

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

/**
 * Click handler that opens a FlutterActivity with a transparent background on the cached engine
 * "sherlock-flutter".
 */
class DebugListFlutterClickListener(private val debounceTime: Long, private val isSound: Boolean, private val activity: DebugListActivity) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            // withCachedEngine looks up an engine already stored in FlutterEngineCache under this
            // id and does not create one. The id must match the one the engine was registered
            // under.
            val intent: Intent = FlutterActivity.withCachedEngine("sherlock-flutter")
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity)
            // The intent is built against this activity but started through
            // ActivityUtils.startActivities as a one-element array.
            ActivityUtils.startActivities(arrayOf(intent))
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            val intent: Intent = FlutterActivity.withCachedEngine("sherlock-flutter")
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity)
            ActivityUtils.startActivities(arrayOf(intent))
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
