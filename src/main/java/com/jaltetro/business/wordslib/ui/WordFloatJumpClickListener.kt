/*
 * Sends the view model's pending word position to jumpWorkClick and hides the word float view on
 * an accepted tap. Taps within debounceTime of the last accepted one only reach the analytics
 * tracker.
 */
package com.jaltetro.business.wordslib.ui

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import timber.log.Timber

class WordFloatJumpClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: WordsLibActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    @SuppressLint("TimberArgCount")
    override fun onClick(view: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            // 派发指令处理滚动
            if (activity.viewModel.needScrollToWordPosition == null) {
                Timber.e("点击浮层，但是没有需要跳转的字")
            } else {
                // A copy of the pending value is posted, not the instance held in
                // needScrollToWordPosition, and the float view is hidden only after posting.
                activity.viewModel.jumpWorkClick.value = activity.viewModel.needScrollToWordPosition!!.copy()
                activity.hideWordFloatView()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            // 派发指令处理滚动
            if (activity.viewModel.needScrollToWordPosition == null) {
                Timber.e("点击浮层，但是没有需要跳转的字")
            } else {
                activity.viewModel.jumpWorkClick.value = activity.viewModel.needScrollToWordPosition!!.copy()
                activity.hideWordFloatView()
            }
            // The debounce time is recorded even when nothing was pending, so a quick second tap
            // is still ignored.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
