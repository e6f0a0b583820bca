/*
 * Handles a tap on the subscription-management entry by opening a web page in
 * SherlockWebViewHelper with a visible navigation bar, after the optional click sound and the tap
 * report. The page address goes through CommonUtils.redirectWechatUrl before launch, and the same
 * string serves as both the report label and the page title. The zero-debounce branch repeats the
 * throttled path without the timestamp check and update, so a change to one branch must be made in
 * the other too.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.support.account.common.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SubscriptionClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: UserCenterFragment,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            fragment.parentCenterViewModel.reportClickBuriedData("订阅管理")
            val url = CommonUtils.redirectWechatUrl("https://mall.company.example/subscribe/list")
            SherlockWebViewHelper.launch(
                fragment.requireActivity(),
                url,
                "订阅管理",
                showNavigationBar = true,
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // A dropped tap returns before lastClickTime is touched, so steady tapping cannot keep
        // extending the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.parentCenterViewModel.reportClickBuriedData("订阅管理")
        val url = CommonUtils.redirectWechatUrl("https://mall.company.example/subscribe/list")
        SherlockWebViewHelper.launch(
            fragment.requireActivity(),
            url,
            "订阅管理",
            showNavigationBar = true,
        )
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
