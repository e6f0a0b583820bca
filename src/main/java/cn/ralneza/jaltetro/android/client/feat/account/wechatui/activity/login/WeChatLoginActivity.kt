/*
 * A login screen on top of BaseLoginActivity that reads its configuration from the launching
 * intent, finds its views by ids from a UI provider, and routes clicks to WeChat, QR-code, Hw or
 * other-phone login. initView must run first, because it sets accountConfiguration and the
 * lateinit views that later overrides read. When the base class reports a forced phone binding, a
 * bizToken is taken from the error and handed to the phone-bind screen.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.BaseLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.WeChatLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.OtherLoginWayDialogProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WeChatLoginProviderImpl

import org.json.JSONObject

/**
 * 微信登录页面
 */
class WeChatLoginActivity : BaseLoginActivity<WeChatLoginProvider>() {

    /**
     * Set in initView from the intent, so openBackFinish and getOrientation assume initView has
     * already run.
     */
    override lateinit var accountConfiguration: AccountConfiguration
    /**
     * Optional views stay null when the provider gives no id for them, and initListener skips them
     * through the safe calls.
     */
    private var btnWechatLogin: View? = null
    private var otherPhoneLogin: View? = null
    private var btnWechatQrLogin: View? = null
    private var btnHwLogin: View? = null
    /**
     * These views are looked up with ids the provider always supplies, so the layout is expected
     * to contain them.
     */
    private lateinit var ibClose: View
    private var linearJumpPhoneLogin: View? = null

    private lateinit var cbAgree: CompoundButton
    private lateinit var tvPrivacyAgreement: TextView

    override fun openBackFinish() = accountConfiguration.getUserInfo

    override fun createUIProvider(): WeChatLoginProvider {
        // A provider set on AccountManager's UI config wins, and the WeChat default is built only
        // when that is null.
        return AccountManager.me.accountUiConfig.weChatLoginProvider ?: WeChatLoginProviderImpl()
    }

    override fun initView(savedInstanceState: Bundle?) {
        accountConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(
            getPageName(), intent
        )
        uiProvider.weChatLoginButtonId?.let {
            btnWechatLogin = findViewById(it)
        }
        uiProvider.weChatScanCodeButtonId?.let {
            btnWechatQrLogin = findViewById(it)
        }
        uiProvider.hwLoginButtonId?.let {
            btnHwLogin = findViewById(it)
        }
        cbAgree = findViewById(uiProvider.privacyAgreementCheckBoxId)
        tvPrivacyAgreement = findViewById(uiProvider.privacyAgreementTextId)
        ibClose = findViewById(uiProvider.navCloseButtonId)
        uiProvider.navJumpLoginButtonId?.let {
            linearJumpPhoneLogin = findViewById(it)
        }
        uiProvider.otherPhoneLoginButtonId()?.let {
            otherPhoneLogin = findViewById(it)
        }
        // hwLoginEnable hands a visibility value to the lambda, which applies it to the Hw button
        // only if it was found.
        hwLoginEnable {
            btnHwLogin?.visibility = it
        }
        // The close button is visible only when the configuration allows closing and ResultNotify
        // also allows leaving; either check failing hides it.
        ibClose.visibility =
            if (accountConfiguration.isClose && ResultNotify.getInstance().canQuiteBySelf(
                    this, accountConfiguration
                )
            ) View.VISIBLE else View.GONE
        (accountConfiguration as PrivacyConfiguration).renderPrivacyAgreement(
            tvPrivacyAgreement,
            pageSensor = pageSensor
        )
        // Listeners come last, after every view and the configuration are assigned.
        initListener()
    }

    override fun getOrientation(): Int? = accountConfiguration.loginOrientation

    override fun getAgreeCompoundButton(): CompoundButton = cbAgree

    override fun hasAgreePrivacyAgreement() = cbAgree.isChecked

    override fun onAgreePrivacyAgreementOnDialog() {
        cbAgree.isChecked = true
    }

    private fun initListener() {
        btnWechatLogin?.setOnSingleClickListener {
            onWechatLoginClicked()
        }
        btnWechatQrLogin?.setOnSingleClickListener {
            onWechatScanQrLoginClicked()
        }
        btnHwLogin?.setOnSingleClickListener {
            onHwLoginClicked()
        }
        linearJumpPhoneLogin?.setOnSingleClickListener {
            // The other-way dialog falls back to a default provider and reuses this screen's QR
            // and other-phone handlers, so both routes act like the direct buttons.
            WechatOtherLoginWayLandDialogFragment.show(
                supportFragmentManager,
                uiProvider.landOtherWayLoginProvider
                        ?: OtherLoginWayDialogProviderImpl(),
                pageSensor = pageSensor,
                onWechatQrLoginClicked = {
                    onWechatScanQrLoginClicked()
                },
                onOtherPhoneLoginClicked = {
                    onOtherPhoneLoginClicked()
                }
            )
        }

        // Sent once during setup, whether or not otherPhoneLogin was found.
        pageSensor?.elementView("手机登录")
        otherPhoneLogin?.setOnSingleClickListener {
            pageSensor?.elementClick("其他号码登录")
            onOtherPhoneLoginClicked()
        }
        ibClose.setOnSingleClickListener {
            // Closing goes through back handling, so it ends the same way a back press does.
            onBackPressed()
        }
    }

    private fun onOtherPhoneLoginClicked() {
        AccountManager.me.showOneKeyLoginActivity(
            this, accountConfiguration, AccountManager.me.originResultCallBack
        )
    }

    override fun onForceBindPhone(error: OperationError) {
        super.onForceBindPhone(error)
        // optString gives an empty string when bizToken is absent, while a message that is not
        // JSON object text makes the JSONObject constructor throw.
        val bizToken = JSONObject(error.message).optString("bizToken")
        // Stored on the shared protocol object and also passed directly to the bind screen.
        UserInfoProviderProtocol.bizToken = bizToken
        AccountManager.me.showPhoneBindActivity(
            this,
            accountConfiguration,
            bizToken,
            AccountManager.me.originResultCallBack
        )
    }

    /**
     * Also used in initView as the key for reading the configuration from the intent.
     */
    override fun getPageName() = "SDK-微信登录页"

    override fun logTag() = ":微信登录页"

    override fun needPageSensor() = true
}
