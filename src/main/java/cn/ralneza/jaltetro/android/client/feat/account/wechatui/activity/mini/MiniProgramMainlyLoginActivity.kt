/*
 * Shows a mini-program login QR code as the only login path on this screen, and handles refreshing
 * it and leaving the screen. initView resolves the QR view, hides the other login buttons,
 * pre-checks the agreement box, stretches the middle view, wires listeners and makes the first
 * getMiniProgramInfo request. On success, the inherited startPull gets the returned bizCode, and
 * the returned URL, with configured extra query parameters added, is encoded into the QR bitmap.
 * loopStatusLost swaps in an error image and tags the view, and a tap on a tagged view requests
 * fresh info. The close button opens an exit dialog whose left button stops pulling before going
 * back.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DialogData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.zxing.JoJoQrEncoder
import com.example.wechatui.R

import java.io.Serializable

import android.app.Activity

class MiniProgramMainlyLoginActivity : MiniProgramLoginActivity() {

    /**
     * Stays null when the provider supplies no qrImageId, so every use goes through a safe call.
     */
    private var ivQr: ImageView? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        uiProvider.qrImageId?.let {
            ivQr = findViewById(it)
        }

        // bgImageId only decides whether to load; the view is looked up here and the bundled
        // mainly background drawable is passed as the last argument.
        uiProvider.bgImageId?.let { bgImageId ->
            AccountManager.me.imageLoader?.loadImage(findViewById(bgImageId), null, null, R.drawable.account_wechat_mainly_bg)
        }
        // Pre-checked together with hasAgreePrivacyAgreement returning true, so the agreement
        // never blocks this page.
        cbAgree.isChecked = true
        btnWechatLogin?.visibility = View.GONE
        btnWechatQrLogin?.visibility = View.GONE
        btnHwLogin?.visibility = View.GONE
        // 主推时 中间背景高度取屏幕高度
        guideHelper
            ?.middleMastView
            ?.let {
                val layoutParams =
                    it.layoutParams as ViewGroup.LayoutParams
                // Reassigning layoutParams below is what makes the view pick up the new height;
                // changing the field alone does not relayout.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
            }
        // Must run after ivQr is looked up above, otherwise the QR tap listener is silently
        // skipped.
        initListener()
        getMiniProgramInfo()
    }

    private fun initListener() {
        ibClose.setOnSingleClickListener {
            showExitDialog()
        }

        ivQr?.setOnSingleClickListener {
            // The tag is the screen's QR state: loopStatusLost sets the error id and
            // setNormalImage resets it to "", so only taps on an errored code refetch.
            if (it.tag == R.id.account_scan_qr_err) {
                getMiniProgramInfo()
            }
        }
    }

    /**
     * If the encoder returns null, the old bitmap and tag stay, so an errored code remains
     * tappable for another retry.
     */
    internal fun setNormalImage(image: String) {
        val size =
            resources.getDimensionPixelSize(R.dimen.base_sw_dp_200)

        val qrBitmap = JoJoQrEncoder.qrCode(
            addUrlParams(image), size, size,
        )
        qrBitmap?.let {
            ivQr?.tag = ""
            ivQr?.setImageBitmap(qrBitmap)
        }
    }

    /**
     * Appends each configured extra to the URL's query; for example "page?a=1" with b to 2 gives
     * "page?a=1&b=2".
     */
    private fun addUrlParams(url: String): String {
        val extraParams = AccountCoreManager.me.coreConfig.mainlyByMiniProgram.extraQrParams
        if (extraParams.isEmpty()) {
            return url
        }
        // A URL that cannot be parsed is used unchanged instead of failing the QR.
        val urlBuild = kotlin.runCatching {
            Uri.parse(url).buildUpon()
        }.getOrNull() ?: return url

        // Any failure while appending returns the original URL, so a half-extended URL is never
        // encoded.
        try {
            for (item in extraParams) {
                urlBuild.appendQueryParameter(item.key, item.value.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return url
        }
        return urlBuild.build().toString()
    }

    override fun loopStatusLost() {
        ivQr?.tag = R.id.account_scan_qr_err
        ivQr?.setImageResource(R.drawable.account_bg_wechat_qr_err)
    }

    override fun getCredentialType(): CredentialType = CredentialType.WeChatMini

    override fun getPageName() = "SDK-小程序二维码登录页"

    /**
     * Runs only once checkAgreeProtocol lets the block through; the inRequestMiniProgramInfo flag
     * drops repeat calls while one is in flight and is cleared on both success and failure.
     */
    override fun getMiniProgramInfo() {
        checkAgreeProtocol {
            if (inRequestMiniProgramInfo) return@checkAgreeProtocol
            inRequestMiniProgramInfo = true
            AccountCoreManager.me.getMiniProgramInfo(object : OperationCallBack<MiniProgramInfoData>(this@MiniProgramMainlyLoginActivity) {
                override fun onOperateSucceed(data: MiniProgramInfoData) {
                    inRequestMiniProgramInfo = false
                    // A null intervalTime falls back to 1000, and a null minUrl is encoded as an
                    // empty string.
                    startPull(data.bizCode, data.intervalTime ?: 1000L)
                    setNormalImage(data.minUrl ?: "")
                }

                override fun onOperateFailed(error: OperationError) {
                    inRequestMiniProgramInfo = false
                }
            })
        }
    }

    private fun showExitDialog() {
        val dialogData =
            DialogData(
                this.getString(R.string.account_dialog_exit_content),
                this.getString(R.string.account_dialog_exit_title),
                1,
                3,
                this.getString(R.string.account_dialog_exit_exit),
                this.getString(R.string.account_dialog_exit_ok),
            )

        val accountManagerItem =
            AccountManagerItem(
                canOperate = true,
                text = null,
                desc = null,
                icon = null,
                operateText = null,
                operateType = 3,
                credentialType = 1,
                credential = null,
                dialog = dialogData,
            )
        AccountManagerDialog.showDialog(
            this,
            accountManagerItem,
            object : AccountManagerDialog.BtnClickListener {
                override fun onLeftBtnClick(item: AccountManagerItem) {
                    // Pulling is stopped before leaving so it does not keep running after the page
                    // closes.
                    stopPull()
                    onBackPressed()
                    // 如果是直接退出 流程结束
                }

                override fun onDialogBtnClick(item: AccountManagerItem) {

                }
            },
        )
    }

    override fun hasAgreePrivacyAgreement(): Boolean {
        return true
    }

    companion object {
        /**
         * The configuration must actually be Serializable; the cast throws ClassCastException
         * otherwise.
         */
        fun startActivity(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, MiniProgramMainlyLoginActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration as Serializable)
            context.startActivity(intent)
        }
    }
}
