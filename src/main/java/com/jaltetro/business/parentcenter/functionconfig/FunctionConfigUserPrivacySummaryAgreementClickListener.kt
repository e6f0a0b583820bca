/*
 * Opens the user privacy summary from the function config page: an accepted tap may play the click
 * sound, then hands PrivacyHelper.getUserPrivacySummaryAgreement() to
 * FunctionConfigFragment.openUrl. Taps sooner than debounceTime milliseconds after the last
 * accepted one are ignored through lastClickTime, and a debounceTime of 0 disables this check.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  用户隐私政策摘要点击 监听器
 *
 */
class FunctionConfigUserPrivacySummaryAgreementClickListener(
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
            //打开用户隐私政策摘要
            fragment.openUrl(PrivacyHelper.getUserPrivacySummaryAgreement())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            // This early return also skips the timestamp below, so switching debounceTime to
            // nonzero would need its own stamp path.
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //打开用户隐私政策摘要
        fragment.openUrl(PrivacyHelper.getUserPrivacySummaryAgreement())
        // elapsedRealtime is used instead of wall-clock time, so changing the device clock cannot
        // shorten or extend the window.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
