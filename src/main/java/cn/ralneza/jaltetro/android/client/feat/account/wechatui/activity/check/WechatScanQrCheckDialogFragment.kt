/*
 * Shows a non-cancelable dialog that requests a WeChat QR code for verification, displays the
 * returned image and reports success to a listener set by showWechatScanQrDialog before closing.
 * The UI provider chosen in onCreate supplies the layout and view ids used in onCreateView and
 * onViewCreated, and onViewCreated starts the first request only once ivQr exists. ivQr's tag
 * records the state: wechatQrLogin sets the normal tag and a loading image, while scanQrErr sets
 * the error tag and image and cancels the pending request. A tap on the image restarts the request
 * only in the error state, and destroying the view also cancels it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check

import android.app.Dialog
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

class WechatScanQrCheckDialogFragment : DialogFragment() {

    private lateinit var btnClose: View
    internal lateinit var ivQr: ImageView
    private lateinit var uiProvider: WechatScanQrProvider


    /**
     * Invoked with the result on success, just before the dialog dismisses itself; when null,
     * success only closes the dialog.
     */
    internal var loginSuccessListener: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost what show set (listeners, provider), so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        // Set here because onCreateView, which runs after onCreate, needs the layout id from it.
        uiProvider =
            AccountManager.me.accountUiConfig.weChatLoginQrProvider ?: WechatScanQrProviderImpl()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)
        ivQr.setOnSingleClickListener {
            // Tapping retries only after an error; while a code is loading or shown, the tag holds
            // the normal id and the tap is ignored.
            if (it.tag == R.id.account_scan_qr_err) {
                wechatQrLogin()
            }
        }
        btnClose.setOnSingleClickListener { dismiss() }
        wechatQrLogin()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither outside touches nor the back key (consumed below) close the dialog, so the close
        // button and a successful result are the only ways out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every teardown of the view, whether after success, an error or the close button,
        // so the QR request is cancelled however the dialog ends.
        AccountCoreManager.me.cancelWeChatQrCheckAuthorize()
    }


    private fun wechatQrLogin() {
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)
        AccountCoreManager.me.startWeChatQrCheckAuthorize(
            object : WeChatQrCodeCallBack<Boolean>(this) {
                override fun onOperateSucceed(data: Boolean) {
                    loginSuccessListener?.invoke(data)
                    dismissAllowingStateLoss()
                }

                override fun onOperateFailed(error: OperationError) {
                    scanQrErr()
                    // The error image is shown first; a token error additionally ends the current
                    // account flow with TokenError status, while the dialog itself stays open.
                    if (error.isTokenError) {
                        // token 如果失效，回传状态
                        ResultNotify.getInstance().flowFinish(
                            AccountResultCode(AccountManager.me.currentMyFlow, status = Status.TokenError)
                        )
                    }
                }

                override fun onReceivedQrCode(imgBuf: ByteArray) {
                    val bitmap =
                        try {
                            // decodeByteArray returns null for bytes it cannot decode, and the
                            // catch maps exceptions to null as well, so both cases reach
                            // scanQrErr.
                            BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                        } catch (e: Exception) {
                            handleEx(e)
                            null
                        }

                    if (bitmap != null) {
                        ivQr.setImageBitmap(bitmap)
                    } else {
                        scanQrErr()
                    }
                }

                override fun onQrCodeScanned() {
                }
            }
        )
    }

    internal fun handleEx(ex: java.lang.Exception) {
        ex.printStackTrace()
    }

    /**
     * 刷新对应二维码错误展示
     */
    internal fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
        // Cancelling leaves the error state in place until the user taps the image, which calls
        // wechatQrLogin to start a new request.
        AccountCoreManager.me.cancelWeChatQrCheckAuthorize() // 取消请求二维码
    }

    companion object {
        fun showWechatScanQrDialog(fm: FragmentManager, success: ((Boolean) -> Unit)? = null) {
            val dialog = WechatScanQrCheckDialogFragment()
            // The listener is set on this instance rather than in fragment arguments, so it exists
            // only on this object.
            dialog.loginSuccessListener = success
            dialog.show(fm, "Check:Dialog:WechatScanQr")
        }
    }
}
