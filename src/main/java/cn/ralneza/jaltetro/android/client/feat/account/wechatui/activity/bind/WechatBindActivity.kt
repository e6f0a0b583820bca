/*
 * Shows the WeChat binding screen and runs one of two bind flows, depending on whether the
 * launching Intent carried a bizToken. initView reads the AccountConfiguration and the token from
 * the Intent, finds views through the ids the UI provider supplies, sets the texts for the
 * ordinary or token-based variant, and then attaches the click listeners. The bind button goes
 * through checkWeChatInstall. That either starts app authorization through AccountCoreManager or,
 * when WeChat is absent, falls back to the QR-code dialog, which the scan button opens directly.
 * Every successful path reports its outcome through ResultNotify, while the close button only
 * finishes the activity.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.BindWechatProviderImpl
import com.example.wechatui.R

/**
 * 描述: 绑定微信页面
 */
class WechatBindActivity: BaseActivity<BindWechatProvider>() {
    /**
     * Both launchers store the configuration under the extra key that initView reads and use the
     * same request code, so the caller cannot tell them apart by request code in onActivityResult.
     */
    companion object {
        /**
         * Despite its name, this also launches for a result; with no bizToken extra the page runs
         * the ordinary bind flow.
         */
        fun startActivity(activity: Activity, configuration: AccountConfiguration) {
            val intent = Intent(activity, WechatBindActivity::class.java)
            intent.putExtra(
                "EXTRA_LOGIN_CONFIG",
                configuration)
            activity.startActivityForResult(intent, 1213)
        }

        /**
         * Passing a bizToken switches the page to the forced-bind texts and the bind-without-login
         * call; an empty string behaves like no token because the page tests it with
         * TextUtils.isEmpty.
         */
        fun startActivityForResult(activity: Activity, configuration: AccountConfiguration, bizToken: String) {
            val intent = Intent(activity, WechatBindActivity::class.java)
            intent.putExtra(
                "EXTRA_LOGIN_CONFIG",
                configuration)
            intent.putExtra("bizToken",bizToken)
            activity.startActivityForResult(intent, 1213)
        }
    }
    /**
     * Null or empty selects the ordinary bind flow; it is assigned only in initView.
     */
    private var bizToken: String? = null
    /**
     * A provider configured on AccountManager takes precedence; otherwise the default
     * implementation supplies the view ids.
     */
    override fun createUIProvider(): BindWechatProvider {
        return AccountManager.me.accountUiConfig.wechatBindProvider
            ?: BindWechatProviderImpl()
    }
    /**
     * These views are resolved in initView and used by initListener; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnNavClose: View
    private lateinit var btnContactService: View
    private lateinit var btnBindWechat: View
    private  lateinit var btnWechatScan: View

    override fun getPageName(): String {
        return "SDK-绑定微信页"
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must be assigned before the close-button visibility check, the listeners and the
        // finishModel lookups in the success callbacks use it.
        bindConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), getIntent())
        bizToken = intent.getStringExtra("bizToken")
        val uiProvider = uiProvider
        btnNavClose = findViewById<View>(uiProvider.getNavCloseButtonId())
        btnContactService = findViewById<View>(uiProvider.getContactServiceViewId())
        btnBindWechat = findViewById<View>(uiProvider.getBindWechatBtnId())
        btnWechatScan = findViewById<View>(uiProvider.getWeChatScanCodeButtonId())

        // The configuration's isClose alone decides whether the close button is shown; GONE also
        // removes it from the layout.
        btnNavClose.visibility = if(bindConfiguration.isClose){View.VISIBLE}else{View.GONE}

        // Only the texts differ between the two variants; both branches use the same view ids.
        if (TextUtils.isEmpty(bizToken)) {
            val title = findViewById<TextView>(uiProvider.getTitleViewId())
            title.text = getString(R.string.account_bind_wechat_title)
            val notice = findViewById<TextView>(uiProvider.getNoticeViewId())
            notice.text = getString(R.string.account_bind_wechat_desc)
            val btn = findViewById<TextView>(uiProvider.getTvBindWeChatId())
            btn.text = getString(R.string.account_bind_wechat_btn_auth_text)

            val btnScan = findViewById<TextView>(uiProvider.getTvQrBindWeChatId())
            btnScan.text = getString(R.string.account_bind_wechat_btn_scan_text)
        } else {
            val title = findViewById<TextView>(uiProvider.getTitleViewId())
            title.text = getString(R.string.account_force_bind_wechat_title)
            val notice = findViewById<TextView>(uiProvider.getNoticeViewId())
            notice.text = getString(R.string.account_force_bind_wechat_desc)
            val btn = findViewById<TextView>(uiProvider.getTvBindWeChatId())
            btn.text = getString(R.string.account_login_btn_other_login_wechat_auth_text)

            val btnScan = findViewById<TextView>(uiProvider.getTvQrBindWeChatId())
            btnScan.text = getString(R.string.account_login_btn_other_login_wechat_qr_text)
        }
        // Runs last, so every lateinit view and bindConfiguration are already set when the
        // listeners are attached.
        initListener()
    }


    private fun onBindWechatClicked() {
        checkWeChatInstall({
            if (TextUtils.isEmpty(bizToken)) {
                // Ordinary bind: on success the flow finishes with a WeChat Bind Success result
                // that carries the returned string.
                AccountCoreManager.me.startWeChatBindAuthorize(object : OperationCallBack<String>(this) {
                    override fun onOperateSucceed(data: String) {
                        AccountLogger.i(":微信绑定页","微信绑定结果 $data")
                        ResultNotify.getInstance().flowFinish(
                            AccountResultCode(
                                AccountManager.me.currentMyFlow,
                                CredentialType.WeChat,
                                OperateType.Bind,
                                Status.Success,data
                            )
                        )
                    }

                    override fun onOperateFailed(error: OperationError) {
                        log(error,":微信绑定页","微信绑定结果 $error")
                        // Only token errors end the flow, with status TokenError; any other
                        // failure is just logged and the page stays open for another try.
                        if(error.isTokenError){
                            ResultNotify.getInstance().flowFinish(
                                AccountResultCode(
                                    AccountManager.me.currentMyFlow,
                                    status = Status.TokenError
                                )
                            )
                        }
                    }
                })
            } else {
                // Forced bind: the returned string goes to flowFinishByForceBind together with the
                // finishModel from the configuration.
                AccountCoreManager.me.startWeChatBindAuthorizeWithOutLogin(object : OperationCallBack<String>(this) {
                    override fun onOperateSucceed(data: String) {
                        AccountLogger.i(":微信绑定页","微信强制绑定结果 $data")
                        ResultNotify
                            .getInstance().flowFinishByForceBind(data,bindConfiguration.finishModel)
                    }

                    override fun onOperateFailed(error: OperationError) {
                        // Failures here are only logged; nothing is reported to ResultNotify.
                        log(error,":微信绑定页","微信强制绑定结果 $error")
                    }
                })

            }
        })
    }

    private fun checkWeChatInstall(block: () -> Unit) {
        // When WeChat is missing, block is never run and the QR dialog is shown instead, so the
        // bind button still leads somewhere.
        if (!AccountCoreManager.me.isWeChatInstalled) {
            showWeChatQrCodeDialog()
        } else {
            block()
        }
    }

    /**
     * 微信扫码弹窗
     */
    private fun showWeChatQrCodeDialog() {
        // The flag is true when no bizToken is present. The true branch below reports an ordinary
        // WeChatQr bind and the false branch a forced bind, matching the split in
        // onBindWechatClicked.
        val isFroce  = TextUtils.isEmpty(bizToken)
        WechatScanQrBindDialogFragment.showWechatScanQrDialog(
            supportFragmentManager,
            isFroce,
            success = {
                headers ->
                if(!isFroce){
                    AccountLogger.i(":微信绑定页","微信扫码强制绑定结果 $headers")
                    ResultNotify
                        .getInstance().flowFinishByForceBind(headers,bindConfiguration.finishModel)
                }else{
                    AccountLogger.i(":微信绑定页","微信扫码绑定结果 $headers")
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.WeChatQr,
                            OperateType.Bind,
                            Status.Success,headers
                        )
                    )
                }
            }
        )

    }
    private lateinit var bindConfiguration: AccountConfiguration
    private fun initListener() {
        // Closing finishes without notifying ResultNotify, so the flow gets no bind result from
        // this page.
        btnNavClose.setOnSingleClickListener {
            // pageSensor is nullable; when it is absent, the click is not recorded.
            pageSensor?.elementClick("关闭")
            finish()
        }
        val customerServiceConfig = AccountManager.me.accountUiConfig.customerServiceConfig
        // The customer-service config receives the view before its click listener is attached.
        customerServiceConfig.showContactCustomerService(btnContactService)
        btnContactService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }
        btnBindWechat.setOnSingleClickListener {
            pageSensor?.elementClick("绑定")
            onBindWechatClicked()
        }
        // Skips the install check, so scanning is offered even when WeChat is installed.
        btnWechatScan.setOnSingleClickListener {
            pageSensor?.elementClick("扫码绑定")
            showWeChatQrCodeDialog()
        }
    }
}
