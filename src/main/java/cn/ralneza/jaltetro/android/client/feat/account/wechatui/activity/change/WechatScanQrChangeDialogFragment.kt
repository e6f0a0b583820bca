/*
 * Shows a dialog with a QR code for changing the WeChat binding by scanning, and passes the result
 * string to a listener. onCreate picks the layout provider, onCreateView inflates its layout, and
 * onViewCreated binds the close button and image before starting the QR request. The image's tag
 * records the state: account_scan_qr_nor while loading or showing a code, and account_scan_qr_err
 * after a failure, which is the only state in which tapping the image retries. A success runs the
 * listener and then dismisses. Destroying the view cancels any pending request.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatScanQrProviderImpl

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

import android.graphics.BitmapFactory

/**
 * 微信扫码更换二维码弹窗；扫码成功时回调结果
 */
class WechatScanQrChangeDialogFragment : DialogFragment() {
    companion object {
        /**
         * The listener is stored before show, so it is in place by the time onViewCreated starts
         * the request. With a null listener a successful scan still dismisses the dialog but
         * reports nothing.
         */
        fun showWechatScanQrDialog(
            fm: FragmentManager,
            success: ((String) -> Unit)? = null
        ) {
            WechatScanQrChangeDialogFragment().run {
                this.loginSuccessListener = success
                show(fm, "Login:Dialog:WechatScanQr")
            }
        }
    }

    lateinit var uiProvider: WechatScanQrProvider

    lateinit var btnClose: View
    lateinit var ivQr: ImageView

    internal var loginSuccessListener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost what show set (listeners, provider), so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // The style is set here, before the dialog is built in onCreateDialog, so that the
        // no-title theme applies.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)

        // A QR provider set in the UI config wins, and null falls back to the default layout and
        // view ids.
        uiProvider =
            AccountManager.me.accountUiConfig.weChatLoginQrProvider ?: WechatScanQrProviderImpl()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(uiProvider.layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)
        // Taps on the image are ignored unless the tag marks the error state, so a loading or
        // valid code cannot start a second request.
        ivQr.setOnSingleClickListener {
            if (it.tag == R.id.account_scan_qr_err) {
                wechatQrLogin()
            }
        }

        btnClose.setOnSingleClickListener {
            dismiss()
        }
        // The first QR request starts as soon as the views are bound, with no user action.
        wechatQrLogin()
        // SensorsData
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The dialog can't be cancelled by touching outside it. The key listener returns true
            // for the back key, consuming it, so only the close button or a success closes the
            // dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This cancel runs however the view goes away, including right after a success dismiss, so
        // no request outlives the dialog.
        AccountCoreManager.me.cancelWeChatQrChangeAuthorize()
    }

    private fun wechatQrLogin() {
        // The tag is reset first so that taps during loading do nothing.
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)

        AccountCoreManager.me.startWeChatQrChangeAuthorize(
            object : WeChatQrCodeCallBack<String>(this) {
                override fun onOperateSucceed(data: String) {
                    loginSuccessListener?.invoke(data)

                    // dismissAllowingStateLoss keeps a callback that arrives after the host has
                    // saved its state from throwing.
                    this@WechatScanQrChangeDialogFragment.dismissAllowingStateLoss()
                }

                override fun onOperateFailed(error: OperationError) {
                    scanQrErr()
                }

                override fun onReceivedQrCode(imgBuf: ByteArray) {
                    // decodeByteArray returns null for bytes it cannot decode. That case and a
                    // thrown exception both end in bmp being null, which shows the error image.
                    val bmp = try {
                        BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                    } catch (ex: Exception) {
                        handleEx(ex)
                        null
                    }
                    if (bmp != null) {
                        ivQr.setImageBitmap(bmp)
                    } else {
                        scanQrErr()
                    }
                }


                override fun onQrCodeScanned() {
                }
            })
    }

    /**
     * Marks the image as failed so that a tap retries, and cancels the current authorization so
     * the retry starts a new one.
     */
    protected fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)

        AccountCoreManager.me.cancelWeChatQrChangeAuthorize()
    }

    internal fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /*==============================DialogFragment 埋点重写 start===================================*/
    override fun onHiddenChanged(hidden: Boolean) {
        // Each of these lifecycle overrides calls super first and then forwards the event to
        // FragmentTrackHelper, giving SensorsData page tracking for the dialog as well.
        super.onHiddenChanged(hidden)
        // SensorsData
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        // SensorsData
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        // SensorsData
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // SensorsData
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
    /*==============================DialogFragment 埋点重写 end===================================*/
}
