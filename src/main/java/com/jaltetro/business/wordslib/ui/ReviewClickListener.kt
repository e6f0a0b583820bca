/*
 * Opens the review option dialog on an accepted tap, after an optional click sound and a
 * view-model click report. A nonzero debounceTime ignores taps within that many milliseconds of
 * the last accepted one, while every tap still goes to the analytics tracker.
 */
package com.jaltetro.business.wordslib.ui

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.review.ui.ReviewOptionDialogFragment
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReviewClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: WordsLibActivity
) : View.OnClickListener {

    /**
     * Elapsed-realtime of the last accepted tap; it stays 0 when debounceTime is 0, since that
     * path never writes it.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.viewModel.wordsAppClick("复习巩固")
            ReviewOptionDialogFragment.newInstance().show(activity.supportFragmentManager)
            // A signed-out user still gets the dialog, and the view model's needRefresh flag is
            // set as well.
            if (!AccountHelper.isUserLogin()) activity.viewModel.needRefresh = true
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            activity.viewModel.wordsAppClick("复习巩固")
            ReviewOptionDialogFragment.newInstance().show(activity.supportFragmentManager)
            if (!AccountHelper.isUserLogin()) activity.viewModel.needRefresh = true
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
