/*
 * Forwards taps on the popup ad image to the fragment's onAdClick, optionally with a click sound,
 * and skips taps within debounceTime of the last accepted tap.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AdPopupImageCoverClickListener(private val debounceTime: Long, private val isSound: Boolean, private val fragment : AdPopupImageDialogFragment) : View.OnClickListener {

    private var lastClickTime : Long = 0
    override fun onClick(v: View) {
        // A zero debounceTime turns off debouncing entirely, so every tap reaches onAdClick.
        if (debounceTime == 0L) {
            if (isSound)
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            fragment.onAdClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Ignored taps are still reported to the tracker, but neither the sound nor onAdClick
        // runs.
        if (android.os.SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound)
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.onAdClick()
        lastClickTime = android.os.SystemClock.elapsedRealtime()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
