/*
 * Shows a dialog offering WeChat QR-code login or login with another phone number. show builds it
 * and sets the layout provider, click callbacks, dismiss listener and optional page sensor before
 * the fragment is added. onViewCreated finds the close, QR and phone buttons by the IDs the
 * provider returns. Each button reports its click to the page sensor, runs its callback if it has
 * one, then dismisses, which ends in onDismiss and the dismiss listener. The lifecycle overrides
 * pass events to the Sensors Analytics fragment tracker.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.WechatOtherLoginWayDialogProvider

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

class WechatOtherLoginWayLandDialogFragment : DialogFragment() {

    private lateinit var uiProvider: WechatOtherLoginWayDialogProvider
    /**
     * Has no default, so show must assign it before any button can be clicked; the other two
     * callbacks default to no-ops.
     */
    private lateinit var onWechatQrLoginClicked: () -> Unit
    private var onOtherPhoneLoginClicked: () -> Unit = { }
    private var dismissListener: () -> Unit = { }

    private lateinit var btnClose: View
    private lateinit var btnWechatQr: View
    private lateinit var btnPhoneLogin: View

    /**
     * Stays null unless show received a sensor; every use goes through ?. so tracking is then
     * skipped.
     */
    private var pageSensor : PageSensor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost what show set (listeners, provider), so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        pageSensor?.elementView("")
        // With cancelling off, back presses and outside touches do not close the dialog, so the
        // three buttons are the only way out.
        this.isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnClose = view.findViewById(uiProvider.closeBtn)
        btnWechatQr = view.findViewById(uiProvider.weChatScanCodeButtonId)

        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            dismiss()
        }
        btnWechatQr.setOnSingleClickListener {
            pageSensor?.elementClick("扫码登录")
            // The callback runs before dismiss, so it executes while the dialog is still showing,
            // and dismissListener fires after it.
            onWechatQrLoginClicked()
            dismiss()
        }

        btnPhoneLogin = view.findViewById(uiProvider.otherPhoneLoginButtonId)
        btnPhoneLogin.setOnSingleClickListener {
            pageSensor?.elementClick("其他号码登录")
            onOtherPhoneLoginClicked()
            dismiss()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the lateinit uiProvider, so show must have set it before the view is created;
        // otherwise the read throws.
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including all three button paths.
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

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        private const val TAG = "Login:Dialog:WechatOtherLoginWayLandDialogFragment"

        fun show(fm: FragmentManager, uiProvider: WechatOtherLoginWayDialogProvider, pageSensor: PageSensor? = null, onWechatQrLoginClicked: () -> Unit, onOtherPhoneLoginClicked: () -> Unit = { }, dismissListener: () -> Unit = { }) {
            WechatOtherLoginWayLandDialogFragment().apply {
                this.uiProvider = uiProvider
                this.onWechatQrLoginClicked = onWechatQrLoginClicked
                this.onOtherPhoneLoginClicked = onOtherPhoneLoginClicked
                this.dismissListener = dismissListener
                // The sensor is stored only after being wrapped with this dialog's label; a null
                // sensor leaves the field null.
                if(pageSensor!=null) this@apply.pageSensor = PageSensor.wrapperPageSensorEndFix(pageSensor,"其他登录方式弹框")
            }.show(fm, TAG)
        }
    }

}
