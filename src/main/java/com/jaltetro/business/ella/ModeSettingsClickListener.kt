/*
 * Handles the mode-settings button: an accepted click optionally plays the click sound, reports
 * the click, clears page tips and pauses the reader before opening the mode dialog. The dialog
 * starts from the current picbookSettle read mode and receives the same settle object and reader
 * control, so it works on state shared with readerUse. With a nonzero debounceTime, clicks inside
 * the window are only tracked and otherwise ignored.
 */
package com.jaltetro.business.ella

import android.os.SystemClock
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.ella.mode.EllaModeDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能描述: 模式设置按钮点击监听器
 */
class ModeSettingsClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val readerUse: EllaReaderUseImpl
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            // 无防抖场景
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.ellaClickReport("模式设置")
            readerUse.cancelPageTips()
            readerUse.mEllaReaderControl?.pause()

            val activity = v.context
            // The dialog needs a FragmentActivity's fragment manager. If the view's context is
            // some other type, the reader stays paused and no dialog is shown.
            if (activity is FragmentActivity) {
                EllaModeDialogFragment.newInstance(readerUse.picbookSettle.ellaReadMode).also {
                    it.setPicbookSettle(readerUse.picbookSettle)
                    it.setEllaController(readerUse.mEllaReaderControl)
                    it.show(activity.supportFragmentManager)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // 带防抖场景
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.ellaClickReport("模式设置")
            readerUse.cancelPageTips()
            readerUse.mEllaReaderControl?.pause()

            val activity = v.context
            if (activity is FragmentActivity) {
                EllaModeDialogFragment.newInstance(readerUse.picbookSettle.ellaReadMode).also {
                    it.setPicbookSettle(readerUse.picbookSettle)
                    it.setEllaController(readerUse.mEllaReaderControl)
                    it.show(activity.supportFragmentManager)
                }
            }
            // The window is measured from when the dialog was shown, because the time is read
            // after the work above rather than when the click arrived.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
