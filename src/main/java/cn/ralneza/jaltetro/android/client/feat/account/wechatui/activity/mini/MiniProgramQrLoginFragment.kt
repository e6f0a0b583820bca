/*
 * Shows a mini-program QR code in a non-cancelable dialog for a host that owns the login flow. The
 * companion creates the fragment, stores the URL, callbacks and a suffixed page sensor, then shows
 * it. onCreate picks the UI provider, either configured or a default implementation, and its
 * layout and view ids drive onCreateView and onViewCreated, which renders the stored URL. The host
 * calls scanQrErr to mark the code as failed, a tap then calls getQrImage, and the host can pass a
 * new URL to setNormalImage. Dismissing via the close button also fires dismissListener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WechatMiniProgramScanQrProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.zxing.JoJoQrEncoder

class MiniProgramQrLoginFragment : DialogFragment() {

    /**
     * Resolved in onCreate; onCreateView and onViewCreated depend on it already being set.
     */
    private lateinit var uiProvider: WechatScanQrProvider
    private var pageSensor: PageSensor? = null
    private lateinit var btnClose: View
    /**
     * Assigned in onViewCreated; calling setNormalImage or scanQrErr before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivQr: ImageView
    private var dismissListener: (() -> Unit)? = null
    private var getQrImage: (() -> Unit)? = null

    /**
     * Set only by the companion, so a recreated view shows this URL even after setNormalImage has
     * drawn a newer one.
     */
    private var imageUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        uiProvider = AccountManager.me.accountUiConfig.weChatMiniProgramLoginQrProvider ?: WechatMiniProgramScanQrProviderImpl()
        // pageSensor is already assigned here because the companion sets it inside apply before
        // calling show.
        pageSensor?.elementView("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnClose = view.findViewById(uiProvider.closeButtonId)
        ivQr = view.findViewById(uiProvider.qrImageId)

        setNormalImage(imageUrl)

        ivQr.setOnSingleClickListener {
            // Only a code marked by scanQrErr asks the host for a new image; normal codes ignore
            // taps.
            if (it.tag == R.id.account_scan_qr_err) {
                getQrImage?.invoke()
            }
        }
        btnClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            dismiss()
        }
    }

    /**
     * Encodes the URL into a square bitmap at base_sw_dp_200 size; on a null bitmap the current
     * image and tag are left as they are.
     */
    fun setNormalImage(image: String) {
        val size =
            resources.getDimensionPixelSize(R.dimen.base_sw_dp_200)

        val qrBitmap = JoJoQrEncoder.qrCode(
            image, size, size,
        )
        qrBitmap?.let {
            ivQr.tag = ""
            ivQr.setImageBitmap(qrBitmap)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 屏蔽返回按钮
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so only the close button dismisses; other
        // keys pass through.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, not only the close button, so the host learns whenever the
        // dialog goes away.
        dismissListener?.invoke()
    }

    fun scanQrErr() {
        ivQr.tag = R.id.account_scan_qr_err
        ivQr.setImageResource(R.drawable.account_bg_wechat_qr_err)
    }

    companion object {
        fun showWechatMiniProgramScanQrDialog(
            fm: FragmentManager,
            pageSensor: PageSensor?,
            imageUrl: String?,
            dismissListener: (() -> Unit)? = null,
            getQrImage: (() -> Unit)? = null,
        ): MiniProgramQrLoginFragment {
            return MiniProgramQrLoginFragment().apply {
                this.dismissListener = dismissListener
                this.getQrImage = getQrImage
                this.pageSensor = pageSensor?.let {
                    // The sensor is wrapped with a dialog-specific suffix rather than used
                    // directly, keeping this dialog's events apart from the page's.
                    PageSensor.wrapperPageSensorEndFix(it, "小程序码弹框")
                }
                this.imageUrl = imageUrl ?: ""
                show(
                    fm,
                    "ChangeWechat:Dialog:WechatScanMiniProgramQr",
                )
            }
        }
    }
}
