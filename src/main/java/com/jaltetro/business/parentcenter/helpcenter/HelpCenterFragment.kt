/*
 * Runs the help center screen: once the view exists it loads the contact QR image, reports a
 * page-view event and wires three contact buttons. Each button uses the debounced, sounding click
 * helper. Its action first reports a click event through the view model, then opens online
 * support, the phone dialer or the complaint page.
 */
package com.jaltetro.business.parentcenter.helpcenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels

import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.FragmentPcHelpCenterBinding
import com.jaltetro.business.parentcenter.helpcenter.widget.HelpCenterUtils
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.login.AccountHelper

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.json.JSONObject

import timber.log.Timber

class HelpCenterFragment: SherlockFragment<FragmentPcHelpCenterBinding>() {

    /**
     * Created lazily on first access and scoped to this fragment through viewModels.
     */
    private val parentCenterViewModel by viewModels<ParentCenterViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.vHelpCenterContact.qrCodeImageView.let {
            ImageLoader.loadImage(this, it, R.drawable.ic_wechat_qr_code)
        }
        // custom_state holds whatever reportUserLoginState returns when the view is created and is
        // not updated later.
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", "帮助中心页面")
            put("custom_state", parentCenterViewModel.reportUserLoginState())
        })
        mBinding.vHelpCenterContact.binding.vOnlineServerContainer.click {
            parentCenterViewModel.reportClickBuriedData("在线客服","帮助中心页面")
            openOnlineServer()
        }
        mBinding.vHelpCenterContact.binding.btContactNow.click {
            parentCenterViewModel.reportClickBuriedData("立即联系","帮助中心页面")
            call()
        }
        mBinding.vHelpCenterContact.binding.btComplaints.click {
            parentCenterViewModel.reportClickBuriedData("投诉举报","帮助中心页面")
            complaints()
        }
    }

    /**
     * 带防抖和点击音效的点击监听
     */
    private fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, action: () -> Unit) {
        // Each view gets its own listener object, so every button keeps a separate lastClickTime.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Drops a tap that arrives less than debounceTime ms after the last accepted one,
                // though the tap is still reported for tracking: with 500, a tap 300 ms later is
                // ignored. The first tap passes because lastClickTime starts at 0, and a
                // debounceTime of 0 turns the check off.
                if (debounceTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                }
                action()
                if (debounceTime != 0L) {
                    // The time is stamped after action() returns, so the window starts when the
                    // handled click finishes.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * 打开在线客服
     */
    private fun openOnlineServer() {
        val loadUrl = HelpCenterUtils.onlineServerUrl()
        // Chooses between an external browser and the in-app web view titled pc_server_online.
        if (BBGUtils.isBBG()) {
            BBGUtils.jumpToBrowser(loadUrl)
        } else {
            SherlockWebViewHelper.launch(requireActivity(), loadUrl, getString(R.string.pc_server_online), null, true)
        }
    }

    /**
     * 拨打客服电话
     */
    private fun call() {
        //客服电话
        val serverPhoneNumber = "01012345678"
        // If starting the dial activity throws, for example when nothing handles ACTION_DIAL, the
        // error is shown as a toast and logged instead of crashing.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:$serverPhoneNumber")
            intent.data = data
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            Toast.showError("您的设备不允许拨号，请更换其他设备拨打客服电话：010-12345678")
            Timber.e("拨号异常:$e")
        }
    }

    /**
     * 投诉举报
     */
    private fun complaints() {
        // Logged-out users only reach login; after signing in they must tap again to open the
        // complaint page.
        if (!AccountHelper.isUserLogin()) {
            // 登录再跳投诉举报页面
            AccountHelper.launchLogin(requireActivity() as AppCompatActivity)
            return
        }
        val mUrl =
            "https://pc.support.example/ticket/apply?id=23&mode=1&tempId=56&tempName=%E6%84%8F%E8%A7%81%E5%BB%BA%E8%AE%AE%E4%B8%8E%E6%8A%95%E8%AF%89%E4%B8%BE%E6%8A%A5"
        // The fixed ticket URL goes through the CommonUtils redirect helper before it loads in the
        // in-app web view.
        val redirectWechatUrl = CommonUtils.redirectWechatUrl(mUrl)
        SherlockWebViewHelper.launch(requireActivity(), redirectWechatUrl)
    }
}
