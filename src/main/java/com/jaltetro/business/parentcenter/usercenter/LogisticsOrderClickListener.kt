/*
 * Handles a tap on the logistics-order entry: it optionally plays a click sound, reports the
 * click, then opens the store's order list in a web view hosted by the fragment's activity. The
 * URL carries an extra joint-operations parameter only when the app channel equals "huawei", and
 * it is passed through CommonUtils.redirectWechatUrl before launch. Debouncing matches the
 * activation-code listener: zero debounceTime accepts every tap, and otherwise taps within that
 * many milliseconds of the last accepted one are ignored. Each path ends with the Sensors Data
 * click-tracking call.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.support.account.common.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 物流订单点击监听器
 */
class LogisticsOrderClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val userCenterFragment: UserCenterFragment
) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            userCenterFragment.parentCenterViewModel.reportClickBuriedData("订单物流")
            val huawei = "https://store.example/order/list?sourceApp=7&jointOperationsChannel=huawei"
            // An exact, case-sensitive string match; any other value, e.g. "HUAWEI", gets the
            // plain URL.
            val url = if (InfoManager.getAppInfo().channel == "huawei") {
                huawei
            } else {
                "https://store.example/order/list?sourceApp=7"
            }
            // requireActivity() throws if the fragment is no longer attached when the tap arrives.
            SherlockWebViewHelper.launch(
                userCenterFragment.requireActivity(),
                CommonUtils.redirectWechatUrl(url),
                "物流订单",
                null,
                true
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
            userCenterFragment.parentCenterViewModel.reportClickBuriedData("订单物流")
            val huawei = "https://store.example/order/list?sourceApp=7&jointOperationsChannel=huawei"
            val url = if (InfoManager.getAppInfo().channel == "huawei") {
                huawei
            } else {
                "https://store.example/order/list?sourceApp=7"
            }
            SherlockWebViewHelper.launch(
                userCenterFragment.requireActivity(),
                CommonUtils.redirectWechatUrl(url),
                "物流订单",
                null,
                true
            )
            // Dropped taps leave this unchanged, so with debounceTime 500 and taps every 300 ms,
            // the taps at 0, 600 and 1200 get through.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
