/*
 * Opens the user service agreement from the function config page: an accepted tap may play the
 * click sound, then passes PrivacyHelper.getUserServerAgreement() to
 * FunctionConfigFragment.openUrl. lastClickTime records each accepted tap so that later taps
 * within debounceTime milliseconds are dropped, while a debounceTime of 0 lets every tap through.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  用户服务协议点击 监听器
 *
 */
class FunctionConfigUserServerAgreementClickListener(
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
        // The zero case duplicates the accepted path below without the stamp, so changes to the
        // action must be made in both places.
        if (debounceTime == 0L) {
            //播放音效
            if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            //打开用户服务协议
            fragment.openUrl(PrivacyHelper.getUserServerAgreement())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //打开用户服务协议
        fragment.openUrl(PrivacyHelper.getUserServerAgreement())
        // Example with debounceTime 300: accepted at 7000, taps at 7100 and 7250 are dropped, and
        // the next accepted tap is at 7300 or later.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
