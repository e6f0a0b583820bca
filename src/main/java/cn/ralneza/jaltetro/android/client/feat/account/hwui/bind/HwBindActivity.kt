/*
 * Shows a page where the user binds a Hw credential to their account, with the view IDs coming
 * from a pluggable provider and the options from the launching intent. initView reads the
 * configuration and an optional bizToken, looks up the views, picks the texts by whether the token
 * is present, then attaches click listeners. Tapping bind shows a loading dialog and starts
 * AccountCoreManager.startHwBind. The callback dismisses the dialog and reports to
 * ResultNotify.flowFinish on success or on a token error. Activity results are passed on to
 * HwAuthHelper.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hwui.bind

import android.content.Intent
import android.os.Bundle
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
import cn.ralneza.jaltetro.android.client.feat.account.hwui.HwAuthHelper
import cn.ralneza.jaltetro.android.client.feat.account.hwui.R
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.config.ContactCustomerServiceConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindHwProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil

class HwBindActivity : BaseActivity<BindHwProvider>() {
    /**
     * Read from the "bizToken" intent extra. It is null when the extra is absent, and both null
     * and empty select the plain-bind texts.
     */
    private var bizToken: String? = null
    private lateinit var bindConfiguration: AccountConfiguration
    private lateinit var btnNavClose: View
    private lateinit var btnContactService: View
    private lateinit var btnBindHw: View

    override fun initView(savedInstanceState: Bundle?) {
        // Parsed with the page name as well as the intent. Its isClose flag decides whether the
        // close button is shown.
        bindConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        bizToken = intent.getStringExtra("bizToken")
        val bindHwProvider = uiProvider
        btnNavClose = findViewById(bindHwProvider.getNavCloseButtonId())
        btnContactService = findViewById(bindHwProvider.getContactServiceViewId())
        btnBindHw = findViewById(bindHwProvider.getBindHwBtnId())
        // GONE rather than INVISIBLE, so a hidden close button takes no layout space.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        // Without a bizToken this is a plain bind; with one it is a forced bind
        if (bizToken.isNullOrEmpty()) {
            findViewById<TextView>(bindHwProvider.getTitleViewId()).text =
                getString(R.string.account_bind_hw_title)
            findViewById<TextView>(bindHwProvider.getNoticeViewId()).text =
                getString(R.string.account_bind_hw_desc)
            findViewById<TextView>(bindHwProvider.getTvBindHwId()).text =
                getString(R.string.account_bind_hw_btn_auth_text)
        } else {
            findViewById<TextView>(bindHwProvider.getTitleViewId()).text =
                getString(R.string.account_force_bind_wechat_title)
            findViewById<TextView>(bindHwProvider.getNoticeViewId()).text =
                getString(R.string.account_force_bind_wechat_desc)
            findViewById<TextView>(bindHwProvider.getTvBindHwId()).text =
                getString(R.string.account_login_btn_other_login_wechat_auth_text)
        }

        // Must come after the findViewById assignments, because the listeners read the lateinit
        // view fields and would throw if those were still unset.
        initListener()

    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            finish()
        }
        // The shared customer-service config decides how the contact view is shown. Its click
        // handler is still attached either way.
        val uiConfig: ContactCustomerServiceConfig = AccountManager.me.accountUiConfig.customerServiceConfig
        uiConfig.showContactCustomerService(btnContactService)
        btnContactService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }
        // setOnSingleClickListener is used for every button here. A bind attempt therefore starts
        // only from this listener.
        btnBindHw.setOnSingleClickListener { _ ->
            pageSensor?.elementClick("绑定")
            onBindHwClicked()
        }
    }

    /**
     * Uses the host-configured provider when one is set. If it is null, it falls back to
     * BindHwProviderImpl, so the view IDs always have a source.
     */
    override fun createUIProvider(): BindHwProvider {
        return AccountManager.me.accountUiConfig.hwBindProvider
            ?: BindHwProviderImpl()
    }

    private fun onBindHwClicked() {
        // The dialog reference is captured by the callback below, so each outcome dismisses the
        // same dialog.
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "绑定中")
        AccountCoreManager.me.startHwBind(this, object : OperationCallBack<String>(this) {
            override fun onOperateSucceed(data: String) {
                AccountLogger.i(
                    ":华为绑定页",
                    "华为绑定结果 ${data}"
                )
                dialog.dismiss()
                // On success the returned string becomes the result payload, tagged as a Hw
                // credential with a Bind operation and Success status under the current flow.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.Hw,
                        OperateType.Bind,
                        Status.Success,
                        data
                    )
                )
            }

            override fun onOperateFailed(error: OperationError) {
                error.log(
                    ":华为绑定页",
                    "华为绑定结果 $error"
                )
                dialog.dismiss()
                // Only token errors end the flow, with status TokenError. Any other failure is
                // just logged and the dialog dismissed, so the user stays on this page and can tap
                // bind again.
                if (error.isTokenError) {
                    ResultNotify.getInstance()
                        .flowFinish(
                            AccountResultCode(
                                AccountManager.me.currentMyFlow,
                                status = Status.TokenError
                            )
                        )
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and data are forwarded; resultCode is not passed to HwAuthHelper.
        HwAuthHelper.onHwActivityResult(requestCode, data)
    }

    /**
     * The page name is also the key passed when parsing the intent's configuration in initView.
     */
    override fun getPageName(): String = "SDK-绑定华为账号页"

    /**
     * Returning true opts this page into page tracking. The click handlers still use a safe call
     * because pageSensor may be null.
     */
    override fun needPageSensor(): Boolean {
        return true
    }
}
