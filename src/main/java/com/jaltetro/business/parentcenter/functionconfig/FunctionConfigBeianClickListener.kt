/*
 * Handles taps on the function config page's filing-record entry: it may play the click sound,
 * then asks FunctionConfigFragment.openUrl to load a fixed web page. Taps closer together than
 * debounceTime milliseconds are dropped using lastClickTime, and a debounceTime of 0 skips that
 * check entirely.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  备案点击 监听器
 *
 */
class FunctionConfigBeianClickListener(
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
            //打开备案查询网站
            fragment.openUrl("https://beian.miit.gov.cn/#/home")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            // Example with debounceTime 500: last accepted tap at 10000, this one at 10300, the
            // gap of 300 is under 500, so the tap is dropped but still reported to analytics.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //打开备案查询网站
        fragment.openUrl("https://beian.miit.gov.cn/#/home")
        // Stamped only after the page is opened, so the window is measured from the last accepted
        // tap and not from dropped ones.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
