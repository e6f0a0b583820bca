package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler that saves all JohanCache info in the background. A debounceTime of 0 skips the
 * time check entirely.
 */
class DebugListSaveCacheInfoClickListener(private val debounceTime: Long, private val isSound: Boolean, private val activity: DebugListActivity) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            // Runs on Dispatchers.IO in the activity's lifecycleScope, so the save leaves the main
            // thread and its scope is cancelled when the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                JohanCache.saveAllCacheInfo()
            }
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            activity.lifecycleScope.launch(Dispatchers.IO) {
                JohanCache.saveAllCacheInfo()
            }
            // Only accepted clicks set the timestamp, so ignored taps never extend the window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
