/*
 * Runs a WeChat QR-code login inside a dialog that the user cannot cancel. The companion function
 * builds the fragment, stores the callbacks and shows it. Once the view exists, wechatQrLogin
 * starts authorization through AccountCoreManager, and the callback draws the received QR bytes
 * into the image view. On success the dialog closes and the result string goes to the success
 * listener. On failure the image shows an error and is tagged as retryable, so a tap starts a new
 * attempt. Authorization is cancelled on error and when the view is destroyed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatScanQrProviderImpl

class WechatScanQrLoginDialogFragment : DialogFragment() {

    companion object {
        fun showWechatScanQrDialog(
            fm: FragmentManager,
            pageSensor: PageSensor?,
            success: ((String) -> Unit)? = null,
            forceBindPhoneListener: ((OperationError) -> Unit)? = null,
            dismissListener: (() -> Unit)? = null
        ) {
            // The listeners are plain fields set before show, not fragment arguments, so only this
            // instance holds them.
            WechatScanQrLoginDialogFragment().apply {
                loginSuccessListener = success
                this.dismissListener = dismissListener
                this.forceBindPhoneListener = forceBindPhoneListener
                pageSensor?.let {
                    // The sensor is wrapped with a suffix only when one is given; otherwise every
                    // pageSensor call below is skipped.
                    this.pageSensor = PageSensor.wrapperPageSensorEndFix(it, "扫码弹框")
                }
                show(fm, "ChangeWechat:Dialog:WechatScanQr")
            }
        }
    }

    private lateinit var uiProvider: WechatScanQrProvider
    private var pageSensor: PageSensor? = null
    private var loginSuccessListener: ((String) -> Unit)? = null
    private var forceBindPhoneListener: ((OperationError) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    private lateinit var btnClose: View
    private lateinit var ivQr: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost what show set (listeners, provider), so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)

        // A configured provider takes precedence over the default one. This must run before
        // onCreateView, which inflates uiProvider.layoutId.
        uiProvider = AccountManager.me.accountUiConfig.weChatLoginQrProvider
            ?: WechatScanQrProviderImpl()

        pageSensor?.elementView("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(uiProvider.layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        // The image's tag works as a state flag: taps start a new attempt only in the error state,
        // so taps while loading or showing a code do nothing.
        ivQr.setOnSingleClickListener {
            if (it.tag == R.id.account_scan_qr_err) {
                wechatQrLogin()
            }
        }

        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            dismiss()
        }

        // The first attempt starts as soon as the view is ready.
        wechatQrLogin()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Only the close button or a successful login can dismiss the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Consume the back key so it cannot close the dialog
            setOnKeyListener { dialog, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the core manager to stop the running attempt once the view is gone.
        AccountCoreManager.me.cancelWeChatQrLoginAuthorize()
    }

    private fun wechatQrLogin() {
        // Resets the tag first so that retry taps are ignored until the next failure.
        ivQr.tag = R.id.account_scan_qr_nor
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_loading)

        AccountCoreManager.me.startWeChatQrLoginAuthorize(object :
            WeChatQrCodeCallBack<String>(this) {
            override fun onOperateSucceed(data: String) {
                // Dismisses before notifying. The state-loss variant still works after state has
                // been saved.
                dismissAllowingStateLoss()
                loginSuccessListener?.invoke(data)
            }

            override fun onOperateFailed(error: OperationError) {
                // Code 20104 posts scanQrErr to the image view's queue instead of calling it
                // directly.
                if (error.code == 20104) {
                    ivQr.post { scanQrErr() }
                } else {
                    // A force-bind error goes only to the listener: no error image, and the dialog
                    // stays open.
                    if (error.isForceBindPhone) {
                        forceBindPhoneListener?.invoke(error)
                    } else {
                        scanQrErr()
                    }
                }
            }

            override fun onReceivedQrCode(imgBuf: ByteArray) {
                // An undecodable buffer gives null, and an exception is also mapped to null, so
                // both end in the error state.
                val bitmap = try {
                    BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                } catch (ex: Exception) {
                    handleEx(ex)
                    null
                }
                if (bitmap != null) {
                    ivQr.setImageBitmap(bitmap)
                } else {
                    scanQrErr()
                }
            }

            // A scan notification changes nothing; the code stays until success or failure.
            override fun onQrCodeScanned() {
            }
        })
    }

    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * Enters the retryable error state and cancels the current authorization; a tap then calls
     * wechatQrLogin again.
     */
    private fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
        AccountCoreManager.me.cancelWeChatQrLoginAuthorize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after both close-button and success dismissals.
        dismissListener?.invoke()
    }
}
