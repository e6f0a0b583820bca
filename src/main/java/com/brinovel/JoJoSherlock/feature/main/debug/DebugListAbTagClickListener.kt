package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.account.user.UserHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handler that cycles the activity's randomAbTag, passes it to UserHelper and refreshes the
 * displayed text.
 */
class DebugListAbTagClickListener(private val debounceTime: Long, private val isSound: Boolean, private val activity: DebugListActivity) : View.OnClickListener {

    private var lastClickTime: Long = 0

    /**
     * 切换AB环境尾号
     */
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            // From 9, the increment gives 10, which wraps to 0. Starting from 0..9, the tag stays
            // in 0..9, and ten accepted clicks bring it back to its starting value.
            activity.randomAbTag++
            if (activity.randomAbTag > 9) {
                activity.randomAbTag = 0
            }
            UserHelper.setAbTag(activity.randomAbTag)
            activity.updateDisplayText()
        } else {
            // SystemClock.elapsedRealtime is monotonic, so changes to the wall clock cannot open
            // or close the window.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            activity.randomAbTag++
            if (activity.randomAbTag > 9) {
                activity.randomAbTag = 0
            }
            UserHelper.setAbTag(activity.randomAbTag)
            activity.updateDisplayText()
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
