/*
 * Starts SkipWordsActivity from the words library screen on an accepted tap, after an optional
 * click sound and a view-model click report. It also sets the view model's needRefresh flag when
 * no user is logged in.
 */
package com.jaltetro.business.wordslib.ui

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.skipwords.ui.SkipWordsActivity
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SkipWordsClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: WordsLibActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.viewModel.wordsAppClick("跳字设置")
            SkipWordsActivity.start(activity)
            if (!AccountHelper.isUserLogin()) activity.viewModel.needRefresh = true
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Taps closer than debounceTime to the last accepted one are only tracked; lastClickTime
        // starts at 0, so the first tap passes unless elapsed realtime is still under
        // debounceTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.viewModel.wordsAppClick("跳字设置")
            SkipWordsActivity.start(activity)
            if (!AccountHelper.isUserLogin()) activity.viewModel.needRefresh = true
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
