/*
 * Shows a WeChat verification screen whose close, bind and scan-code buttons come from a
 * replaceable UI provider. On successful verification it hands the stored configuration to the
 * phone-change screen. initView reads the configuration from the launching intent, finds the
 * buttons by provider ids and only then attaches listeners, so every lateinit field is filled
 * before a click can read it. The bind button verifies through the installed WeChat app when it is
 * present and otherwise opens the same QR dialog as the scan button; both success paths end in
 * showChangePhone.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.CheckWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.CheckWechatProviderImpl

/**
 * 微信授权页面
 */
class WechatCheckActivity : BaseActivity<CheckWeChatProvider>() {

    override fun createUIProvider(): CheckWeChatProvider {
        // A provider configured on AccountManager takes precedence; the built-in implementation is
        // used only when that setting is null.
        return AccountManager.me.accountUiConfig.wechatCheckProvider ?: CheckWechatProviderImpl()
    }

    private lateinit var btnNavClose: View
    private lateinit var btnBindWechat: View
    private lateinit var btnWechatScan: View
    private lateinit var bindConfiguration: AccountConfiguration


    override fun initView(savedInstanceState: Bundle?) {
        // Parsed first because the close button's visibility below and both success handlers read
        // bindConfiguration.
        bindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnBindWechat = findViewById(uiProvider.bindWechatBtnId)
        btnWechatScan = findViewById(uiProvider.weChatScanCodeButtonId)

        // GONE rather than INVISIBLE, so when isClose is false the button takes no layout space
        // and gets no clicks.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        initListener()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            // Each handler reports its click label to pageSensor, skipping the report when
            // pageSensor is null, before doing its action.
            pageSensor?.elementClick("关闭")
            finish()
        }
        btnBindWechat.setOnSingleClickListener {
            pageSensor?.elementClick("绑定")
            onCheckWechatClicked()
        }
        btnWechatScan.setOnSingleClickListener {
            pageSensor?.elementClick("扫码绑定")
            showWeChatQrCodeDialog()
        }
    }

    private fun onCheckWechatClicked() {
        checkWeChatInstall {
            AccountCoreManager.me.startWeChatCheckAuthorize(
                object : OperationCallBack<Boolean>(this) {
                    override fun onOperateSucceed(data: Boolean) {
                        AccountLogger.i(":微信验证页", "微信验证结果 $data")
                        AccountManager.me.showChangePhone(this@WechatCheckActivity,bindConfiguration)
                    }

                    // A failed authorization is only logged; the page stays open so the user can
                    // try again or use the scan button.
                    override fun onOperateFailed(error: OperationError) {
                        log(error, ":微信验证页", "微信验证结果 $error")
                    }

                }
            )
        }
    }

    private fun checkWeChatInstall(block: () -> Unit) {
        // Without WeChat installed the app-based flow is skipped: the block is dropped and the QR
        // dialog is shown instead.
        if (!AccountCoreManager.me.isWeChatInstalled) {
            showWeChatQrCodeDialog()
        } else block()
    }

    private fun showWeChatQrCodeDialog() {
        // The lambda becomes the dialog's success listener, so it runs after QR verification
        // succeeds and just before the dialog dismisses itself.
        WechatScanQrCheckDialogFragment.showWechatScanQrDialog(supportFragmentManager){ data ->
            AccountLogger.i(":微信验证页", "微信扫码验证结果 $data")
            AccountManager.me.showChangePhone(this@WechatCheckActivity,bindConfiguration)
        }
    }

    override fun getPageName(): String {
        return "SDK-微信号授权验证页"
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    companion object {
        fun startActivity(activity: Activity, configuration: AccountConfiguration) {
            val intent = Intent(activity, WechatCheckActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            // Started for a result with a fixed request code so the calling activity can match the
            // returned result; the configuration travels as an intent extra.
            activity.startActivityForResult(intent, 1213)
        }
    }
}
