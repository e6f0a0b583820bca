/*
 * Opens the personal information collection list from the function config page: an accepted tap
 * may play the click sound, then sends PrivacyHelper.getPersonalInfoCollectAgreement() to
 * FunctionConfigFragment.openUrl. Taps within debounceTime milliseconds of the last accepted tap
 * are ignored, and a debounceTime of 0 turns that check off.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  个人信息收集点击 监听器
 *
 */
class FunctionConfigPersonalInfoCollectAgreementClickListener(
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
            //打开个人信息收集
            fragment.openUrl(PrivacyHelper.getPersonalInfoCollectAgreement())
            // Each return path of onClick ends with this Sensors Data autotrack call, whether the
            // tap was handled or dropped.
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
        //打开个人信息收集
        fragment.openUrl(PrivacyHelper.getPersonalInfoCollectAgreement())
        // Example with debounceTime 800: a stamp of 20000 blocks taps until 20800, when the gap
        // equals 800 and is no longer below it.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
