/*
 * Dismisses the word float view on an accepted tap; if a word position is pending in the view
 * model, it first posts Triple(-1, -1, null) to jumpWorkClick, the field that
 * WordFloatJumpClickListener fills with the pending position instead. Taps inside debounceTime
 * after the last accepted one are only tracked.
 */
package com.jaltetro.business.wordslib.ui

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WordFloatCloseClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: WordsLibActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            // 派发指令处理滚动
            if (activity.viewModel.needScrollToWordPosition != null) {
                activity.viewModel.jumpWorkClick.value = Triple(-1, -1, null)
            }
            activity.hideWordFloatView()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            // 派发指令处理滚动
            if (activity.viewModel.needScrollToWordPosition != null) {
                activity.viewModel.jumpWorkClick.value = Triple(-1, -1, null)
            }
            activity.hideWordFloatView()
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
