/*
 * Handles a tap on the activation-code entry: it optionally plays a click sound, reports the click
 * through the fragment's view model, then shows the exchange dialog in the fragment's child
 * fragment manager. A zero debounceTime accepts every tap. Any other value drops taps that arrive
 * within that many milliseconds of the last accepted one. Every path, accepted or dropped, ends by
 * handing the view to the Sensors Data click tracker.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.account.privilege.exchange.ActivationCodeExchangeDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 激活码兑换点击监听器
 */
class ActivationCodeClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val userCenterFragment: UserCenterFragment
) : View.OnClickListener {
    /**
     * Elapsed-realtime stamp of the last accepted tap; starting at 0 lets the first tap through
     * once device uptime exceeds debounceTime.
     */
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            userCenterFragment.parentCenterViewModel.reportClickBuriedData("激活码兑换")
            ActivationCodeExchangeDialogFragment.newInstance().show(
                userCenterFragment.childFragmentManager,
                ActivationCodeExchangeDialogFragment::class.simpleName
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // 防抖：间隔内的重复点击忽略
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            userCenterFragment.parentCenterViewModel.reportClickBuriedData("激活码兑换")
            ActivationCodeExchangeDialogFragment.newInstance().show(
                userCenterFragment.childFragmentManager,
                ActivationCodeExchangeDialogFragment::class.simpleName
            )
            // Only accepted taps move the window; e.g. with debounceTime 500, a tap 300 ms after
            // this is dropped and one 600 ms after is accepted.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
