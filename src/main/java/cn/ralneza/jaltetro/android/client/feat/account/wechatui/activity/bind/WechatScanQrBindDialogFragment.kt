/*
 * Shows a dialog with a WeChat QR code, for binding or for authorization without login, and passes
 * the resulting code to a caller-supplied listener. The companion's show method sets the listener
 * and mode. onCreate picks the layout provider, onViewCreated binds the views and starts the
 * request, and the callback switches the image between loading, QR bitmap and error states. The
 * image's tag records whether the last attempt failed, so a tap retries only then. The error path
 * and view destruction both cancel the pending authorization through AccountCoreManager.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatScanQrProviderImpl

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

/**
 * 微信扫码 （绑定|&|无登陆授权）
 */
class WechatScanQrBindDialogFragment : DialogFragment() {

    /**
     * Set only through showWechatScanQrDialog and not kept in arguments, so a fragment re-created
     * by the system closes in onCreate.
     */
    private var isLogin = true

    companion object {
        /**
         * Bind 使用此方法
         */
        fun showWechatScanQrDialog(
            fm: FragmentManager,
            isLogin: Boolean = true,
            success: ((code: String) -> Unit)? = null,
        ) {
            // The listener and mode are written to fields before show adds the fragment, so
            // onViewCreated already sees them when it starts the request; the fragment is added
            // under this fixed tag.
            val dialog = WechatScanQrBindDialogFragment()
            dialog.loginSuccessListener = success
            dialog.isLogin = isLogin
            dialog.show(fm, "Bind:Dialog:WechatScanQr")
        }

    }

    // 登陆成功通知
    private var loginSuccessListener: ((code: String) -> Unit)? = null

    /**
     * Holds the layout and view ids; it is assigned in onCreate and must be set before
     * onCreateView and onViewCreated read it.
     */
    private lateinit var uiProvider: WechatScanQrProvider
    private lateinit var btnClose: View
    private lateinit var ivQr: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost what show set (listeners, provider), so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        // Uses the provider from the account UI config when one is set, otherwise the built-in
        // implementation.
        uiProvider = AccountManager.me.accountUiConfig.weChatLoginQrProvider ?: WechatScanQrProviderImpl()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        // Taps on the image restart the request only when its tag marks an error; while loading or
        // showing a QR code they do nothing.
        ivQr.setOnSingleClickListener {
            if (it.tag == R.id.account_scan_qr_err) {
                wechatQrLogin()
            }
        }
        btnClose.setOnSingleClickListener {
            dismiss()
        }
        // The first request starts as soon as the views are bound, with no user action.
        wechatQrLogin()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Cancel, touch outside and the back key are all blocked; the key listener returns true
        // for back, consuming it, and false for other keys.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    /**
     * Runs however the view goes away, whether by the close button, success or the system, so no
     * authorization is left running without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 清理掉
        AccountCoreManager.me.cancelWeChatQrBindAuthorize()
    }


    /**
     * Resets the tag to normal and shows the loading image before each request, so a tap during
     * loading cannot start a second request.
     */
    private fun wechatQrLogin() {
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)
        val callBack = object : WeChatQrCodeCallBack<String>(this) {
            // 二维码加载成功
            override fun onReceivedQrCode(imgBuf: ByteArray) {
                // decodeByteArray gives null for data it cannot decode; both null and a thrown
                // exception end in the error state.
                val bt: Bitmap? = try {
                    BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                } catch (ex: Exception) {
                    handleEx(ex)
                    null
                }
                if (bt != null) {
                    ivQr.setImageBitmap(bt)
                } else {
                    scanQrErr()
                }
            }

            // 二维码扫码成功
            override fun onQrCodeScanned() {

            }

            // 登录成功
            override fun onOperateSucceed(data: String) {
                // 回调用户登录成功的认证码
                loginSuccessListener?.invoke(data)
                // Qualified because inside the callback object a bare this would refer to the
                // callback, not the dialog.
                this@WechatScanQrBindDialogFragment.dismissAllowingStateLoss()
            }

            // 登录失败
            override fun onOperateFailed(error: OperationError) {
                // Every failure shows the error image and cancels; token errors also report a
                // TokenError result for the current flow.
                scanQrErr()
                if (error.isTokenError) {
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            flow = AccountManager.me.currentMyFlow,
                            status = Status.TokenError,
                        )
                    )
                }
            }
        }
        // isLogin picks which of the two authorization calls receives the same callback.
        if (isLogin) {
            AccountCoreManager.me.startWeChatQrBindAuthorize(callBack)
        } else {
            AccountCoreManager.me.startWeChatQrBindWithOutLoginAuthorize(callBack)
        }
    }

    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    private fun scanQrErr() {
        // This tag value is what the image's click listener checks before allowing a retry.
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
        // 清理掉
        AccountCoreManager.me.cancelWeChatQrBindAuthorize()
    }

    /**
     * This and the following overrides forward lifecycle and visibility changes to
     * FragmentTrackHelper after the framework handles them.
     */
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

    /**
     * setUserVisibleHint is deprecated in the androidx Fragment, so the warning is suppressed
     * while the call is still forwarded.
     */
    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
