/*
 * Shows a landscape dialog offering other ways to log in, and reports which one the user picks.
 * show() builds the fragment, stores the provider, the callbacks and the optional sensor in its
 * fields, then commits it. onCreateView inflates the provider's layout, and onViewCreated finds
 * the provider's button ids and wires each button to log the click, run its callback and close the
 * dialog. Button visibility comes from the HwLoginHelper availability check and the core config's
 * WeChat flag. Every dismissal ends in onDismiss, which runs the dismiss listener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.HwLoginHelper
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.OtherLoginWayDialogProvider

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

/**
 * 横屏登录弹窗“其他登录方式”
 */
class OtherLoginWayLandDialogFragment : DialogFragment() {
    /**
     * Create this dialog only through show(): onCreateView and onViewCreated read the lateinit
     * fields it assigns, so a copy the system restores closes in onCreate.
     */
    companion object {
        private const val TAG = "Login:Dialog:OtherLoginWayLandDialogFragment"
        fun show(
            fm: FragmentManager,
            uiProvider: OtherLoginWayDialogProvider,
            pageSensor: PageSensor? = null,
            showPhoneLoginBtn: Boolean = false,
            onWechatLoginClicked: () -> Unit,
            onWechatQrLoginClicked: () -> Unit,
            onOtherPhoneLoginClicked: () -> Unit = {},
            onHwLoginClicked: () -> Unit,
            dismissListener: () -> Unit = {},
        ) {
            // All fields are set before obj.show() commits the transaction, so they are already in
            // place when onCreate, onCreateView and onViewCreated read them.
            val obj =
                OtherLoginWayLandDialogFragment().also {
                    it.uiProvider = uiProvider
                    it.onWechatLoginClicked = onWechatLoginClicked
                    it.onHwLoginClicked = onHwLoginClicked
                    it.onWechatQrLoginClicked = onWechatQrLoginClicked
                    it.showPhoneLoginBtn = showPhoneLoginBtn
                    it.onOtherPhoneLoginClicked = onOtherPhoneLoginClicked
                    it.dismissListener = dismissListener
                    // Without a sensor the field stays null and every tracking call below is
                    // skipped; with one, the field holds a wrapper built from it and this dialog's
                    // name.
                    pageSensor?.let { pageSensor ->
                        it.pageSensor = PageSensor.wrapperPageSensorEndFix(pageSensor, "其他登录方式弹框")
                    }
                }
            obj.show(fm, TAG)
        }
    }

    private var pageSensor: PageSensor? = null

    private lateinit var onHwLoginClicked: () -> Unit
    private lateinit var onWechatLoginClicked: () -> Unit
    private lateinit var onWechatQrLoginClicked: () -> Unit
    /**
     * Unlike the lateinit callbacks above, these have defaults because show() makes them optional;
     * with showPhoneLoginBtn false, onViewCreated never looks up or changes the phone button.
     */
    private var onOtherPhoneLoginClicked: () -> Unit = {}
    private var showPhoneLoginBtn = false
    private var dismissListener: () -> Unit = {}

    private lateinit var btnClose: View
    private lateinit var btnHwLogin: View
    private lateinit var btnWechatLogin: View
    private lateinit var btnWechatQr: View
    /**
     * Assigned only when the phone-login branch in onViewCreated runs, so no other code may read
     * it.
     */
    private lateinit var btnPhoneLogin: View

    private lateinit var uiProvider: OtherLoginWayDialogProvider


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle takes effect only before the dialog is built, and DialogFragment builds it
        // after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        pageSensor?.elementView("")
        // 不可以按外面，返回键退出
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each id must exist in the layout inflated from uiProvider.layoutId.
        btnClose = view.findViewById(uiProvider.closeBtn)
        btnWechatLogin = view.findViewById(uiProvider.weChatLoginButtonId)
        btnWechatQr = view.findViewById(uiProvider.weChatScanCodeButtonId)
        btnHwLogin = view.findViewById(uiProvider.hwLoginButtonId)

        // Every button logs its click, then runs its callback, then dismisses, so dismissListener
        // always fires after the chosen callback.
        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            dismiss()
        }

        btnWechatLogin.setOnSingleClickListener {
            pageSensor?.elementClick("微信登录")
            onWechatLoginClicked()
            dismiss()
        }

        btnWechatQr.setOnSingleClickListener {
            pageSensor?.elementClick("扫码登录")
            onWechatQrLoginClicked()
            dismiss()
        }

        btnHwLogin.setOnSingleClickListener {
            pageSensor?.elementClick("微信登录")
            onHwLoginClicked()
            dismiss()
        }


        // HwLoginHelper passes a View visibility constant to the callback, and that constant is
        // applied to the button as it is.
        hwLoginEnable {
            btnHwLogin.visibility = it
        }

        // A second check feeds the same result into the shared helper. For example, needWechat
        // false with VISIBLE hides both WeChat buttons and shows btnHwLogin. Root is null, so no
        // container is changed.
        hwLoginEnable {
            OtherWayLoginUtils.showOtherWayLogin(
                AccountCoreManager.me.coreConfig.needWechat,
                mutableListOf(btnWechatLogin, btnWechatQr),
                it == View.VISIBLE,
                btnHwLogin,
                null
            )
        }

        // A value of -1 means the provider's layout has no phone button. Both conditions must hold
        // before the view is looked up; otherwise the button keeps its layout visibility and gets
        // no listener.
        if (showPhoneLoginBtn && uiProvider.otherPhoneLoginButtonId != -1) {
            btnPhoneLogin = view.findViewById(uiProvider.otherPhoneLoginButtonId)
            btnPhoneLogin.visibility = View.VISIBLE
            btnPhoneLogin.setOnSingleClickListener {
                pageSensor?.elementClick("其他号码登录")
                onOtherPhoneLoginClicked()
                dismiss()
            }
        }
        // Reports the created view to the analytics auto-track helper; the four overrides below
        // keep it informed of hide, pause, resume and visibility-hint changes.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(uiProvider.layoutId, container, false)
    }

    private fun hwLoginEnable(callback: (Int) -> Unit) {
        HwLoginHelper.hwLoginEnable(requireActivity(), callback)
    }

    /**
     * Reached from every dismiss() above and from the restore-time dismissal, where
     * dismissListener is still its empty default.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
