/*
 * Opens the children's privacy agreement from the function config page: an accepted tap may play
 * the click sound, then passes the address returned by PrivacyHelper.getChildrenPrivacyAgreement()
 * to FunctionConfigFragment.openUrl. That address is fetched again on each accepted tap, and taps
 * inside the debounceTime window are ignored.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  儿童隐私政策点击 监听器
 *
 */
class FunctionConfigChildrenPrivacyAgreementClickListener(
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
        // A debounceTime of exactly 0 takes this branch, which never reads or writes
        // lastClickTime, so every tap opens the page.
        if (debounceTime == 0L) {
            //播放音效
            if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            //打开儿童隐私政策
            fragment.openUrl(PrivacyHelper.getChildrenPrivacyAgreement())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            // Dropped taps still go to the analytics helper, so its click count includes taps that
            // opened nothing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //打开儿童隐私政策
        fragment.openUrl(PrivacyHelper.getChildrenPrivacyAgreement())
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
