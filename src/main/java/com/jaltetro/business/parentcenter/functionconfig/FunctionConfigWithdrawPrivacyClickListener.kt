/*
 * Starts the withdraw-privacy-authorization flow from the function config page. An accepted tap
 * may play the click sound, reports a click event through fragment.parentCenterViewModel, then
 * builds a SherlockCommonDialogFragment from page string resources and shows it with a
 * ClearPrivacyDialogListener attached. Debouncing works as in the other config listeners, using
 * debounceTime and lastClickTime. Unlike them, nothing is opened directly, and what happens next
 * depends on the dialog listener.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.business.parentcenter.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能配置页面  撤回隐私政策条款点击 监听器
 *
 */
class FunctionConfigWithdrawPrivacyClickListener(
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
            //上传数据埋点
            fragment.parentCenterViewModel.reportClickBuriedData("撤回隐私政策授权", "设置中心页面")
            //撤回隐私政策条款Dialog
            val privacyPolicyDialog =
                SherlockCommonDialogFragment.Builder().setSherlockTitle(fragment.getString(R.string.pc_withdraw_privacy_authorization_title))
                    .setSherlockContent(fragment.getString(R.string.pc_withdraw_privacy_authorization_content))
                    .setMajorButton(fragment.getString(R.string.pc_withdraw_privacy_authorization_major))
                    .setMinorButton(fragment.getString(R.string.pc_withdraw_privacy_authorization_minor))
                    .setMinorButtonTextSize(12f)
                    .setConfigCloseEnable(false).create()
            // The listener is attached after create() and before show(), so it is in place before
            // the dialog appears.
            privacyPolicyDialog.setSherlockDialogListener(ClearPrivacyDialogListener())
            // Shown through the fragment's childFragmentManager under a fixed tag; each accepted
            // tap builds a new dialog, so with debounceTime 0 two quick taps can show two dialogs.
            privacyPolicyDialog.show(fragment.childFragmentManager, "SherlockCommonDialogFragment")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        //防止快速连续点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            // Dropped taps skip the event report and the dialog, but they still reach
            // trackViewOnClick.
            return
        }
        //播放音效
        if (isSound) AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        //上传数据埋点
        fragment.parentCenterViewModel.reportClickBuriedData("撤回隐私政策授权", "设置中心页面")
        //撤回隐私政策条款Dialog
        val privacyPolicyDialog =
            SherlockCommonDialogFragment.Builder().setSherlockTitle(fragment.getString(R.string.pc_withdraw_privacy_authorization_title))
                .setSherlockContent(fragment.getString(R.string.pc_withdraw_privacy_authorization_content))
                .setMajorButton(fragment.getString(R.string.pc_withdraw_privacy_authorization_major))
                .setMinorButton(fragment.getString(R.string.pc_withdraw_privacy_authorization_minor))
                .setMinorButtonTextSize(12f)
                .setConfigCloseEnable(false).create()
        privacyPolicyDialog.setSherlockDialogListener(ClearPrivacyDialogListener())
        privacyPolicyDialog.show(fragment.childFragmentManager, "SherlockCommonDialogFragment")
        // Stamped after show(), which only commits a fragment transaction, so the debounce window
        // starts right after the tap is handled rather than when the dialog is dismissed.
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
