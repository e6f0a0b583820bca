/*
 * Handles a tap on the activate-VIP entry. After the optional click sound and the tap report, it
 * asks PrivilegeFlow for a pending privilege. If one is pending, it opens PrivilegeActiveActivity
 * with that privilege's active state; otherwise it opens a code-redemption web page through
 * SherlockWebViewHelper. A debounceTime of zero skips throttling, and otherwise the same logic
 * runs only for taps outside the window.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.privilege.active.PrivilegeActiveActivity
import com.jaltetro.support.account.privilege.active.toActiveState
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActivateVipClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: UserCenterFragment,
) : View.OnClickListener {

    /**
     * Zero until the first accepted tap, and updated only after that tap's actions have run.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
            fragment.parentCenterViewModel.reportClickBuriedData("激活VIP")
            val pendingPrivilege = PrivilegeFlow.instance.pendingPrivilege()
            // Both a null result and a privilege whose existPendingPrivilege is false fall through
            // to the web page.
            if (pendingPrivilege != null && pendingPrivilege.existPendingPrivilege()) {
                val state = pendingPrivilege.toActiveState()
                PrivilegeActiveActivity.start(fragment.requireActivity(), state)
            } else {
                val url = CommonUtils.redirectWechatUrl("https://act.company.example/activeCode/index")
                SherlockWebViewHelper.launch(
                    fragment.requireActivity(),
                    url,
                    "激活码兑换",
                    showNavigationBar = true,
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Example with debounceTime 500: if the last accepted tap was at 10,000 ms, a tap at
        // 10,300 gives 300 < 500 and is dropped, while a tap at 10,600 gives 600 and goes ahead.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
        fragment.parentCenterViewModel.reportClickBuriedData("激活VIP")
        val pendingPrivilege = PrivilegeFlow.instance.pendingPrivilege()
        if (pendingPrivilege != null && pendingPrivilege.existPendingPrivilege()) {
            val state = pendingPrivilege.toActiveState()
            PrivilegeActiveActivity.start(fragment.requireActivity(), state)
        } else {
            val url = CommonUtils.redirectWechatUrl("https://act.company.example/activeCode/index")
            SherlockWebViewHelper.launch(
                fragment.requireActivity(),
                url,
                "激活码兑换",
                showNavigationBar = true,
            )
        }
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
