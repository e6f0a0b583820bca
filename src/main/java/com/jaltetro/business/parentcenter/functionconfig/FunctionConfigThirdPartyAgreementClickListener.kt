/*
 * Opens the third-party sharing agreement from the function config page: an accepted tap may play
 * the click sound, then passes PrivacyHelper.getThirdPartyAgreement() to
 * FunctionConfigFragment.openUrl. Repeated taps within debounceTime milliseconds are suppressed
 * through lastClickTime, while a debounceTime of 0 accepts every tap.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  第三方协议点击 监听器
 *
 */
class FunctionConfigThirdPartyAgreementClickListener(
    //防抖间隔(毫秒)，为0时不防抖
    private val debounceTime: Long,
    //是否播放点击音效
    private val isSound: Boolean,
    //功能配置页面 Fragment
    private val fragment: FunctionConfigFragment,
) : View.OnClickListener {

    //上次点击时间
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            //播放音效
            if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            //打开第三方协议
            fragment.openUrl(PrivacyHelper.getThirdPartyAgreement())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            // Returning here skips the sound, the page and the timestamp, so a burst of taps never
            // extends the window.
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //打开第三方协议
        fragment.openUrl(PrivacyHelper.getThirdPartyAgreement())
        // If openUrl throws, this stamp and the tracking call are skipped, so the next tap is not
        // held back by this one.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
