/*
 * Opens the user privacy agreement from the function config page: an accepted tap may play the
 * click sound and then passes PrivacyHelper.getUserPrivacyAgreement() to
 * FunctionConfigFragment.openUrl. lastClickTime keeps the last accepted tap's time, and taps less
 * than debounceTime after it are dropped, unless debounceTime is 0.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  用户隐私政策点击 监听器
 *
 */
class FunctionConfigUserPrivacyAgreementClickListener(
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
        // With 0 the listener acts on every tap and leaves lastClickTime at its starting value.
        if (debounceTime == 0L) {
            //播放音效
            if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            //打开用户隐私协议
            fragment.openUrl(PrivacyHelper.getUserPrivacyAgreement())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            // Example with debounceTime 1000: last stamp 5000, a tap at 5999 has a gap of 999 and
            // is dropped, while a tap at 6000 is accepted.
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //打开用户隐私协议
        fragment.openUrl(PrivacyHelper.getUserPrivacyAgreement())
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
