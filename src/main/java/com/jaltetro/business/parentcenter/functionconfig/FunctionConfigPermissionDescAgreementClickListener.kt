/*
 * Opens the permission description agreement from the function config page: an accepted tap may
 * play the click sound and then hands PrivacyHelper.getPermissionDescAgreement() to
 * FunctionConfigFragment.openUrl. lastClickTime and debounceTime together drop taps that come too
 * soon after the previous accepted one.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  协议权限说明点击 监听器
 *
 */
class FunctionConfigPermissionDescAgreementClickListener(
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
        // Only exactly 0 takes this path; a negative debounceTime falls through, but the elapsed
        // gap is never below it, so every tap is still accepted and stamped.
        if (debounceTime == 0L) {
            //播放音效
            if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            //打开协议权限说明
            fragment.openUrl(PrivacyHelper.getPermissionDescAgreement())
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
        //打开协议权限说明
        fragment.openUrl(PrivacyHelper.getPermissionDescAgreement())
        // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first tap passes
        // unless the device booted less than debounceTime ago.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
