/*
 * Lets the signed-in user unbind their phone number by entering a six-digit verification code. On
 * start the activity shows the cached number if there is one, and it always requests fresh phone
 * info as well. A loading dialog appears only when nothing is cached. Getting a code goes through
 * a human-verification interaction that is created once in initView and reused afterwards. That
 * interaction reaches sendVerification, which either starts the resend countdown or asks for
 * further verification. Unbinding sends the typed code; on success it reports a finished flow
 * result and clears the shared verification state.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.unbind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

/**
 * Implements ISendVerificationCode so this activity can be handed to the human-verification
 * wrapper, which then calls sendVerification on it.
 */
class PhoneUnbindActivity : BaseActivity<UnbindPhoneProvider>(), ISendVerificationCode {
    private lateinit var btnNavClose: View
    private lateinit var btnUnbind: View
    private lateinit var etVerifyCode: EditText
    /**
     * Kept in a field so onDestroy can remove the same watcher instance that initListener added.
     */
    private lateinit var etVerifyCodeTextWeather: TextWatcher
    private lateinit var btnGetCode: TextView
    private lateinit var tvDesc: TextView
    /**
     * Nullable and used only through safe calls, so a provider layout without this view still
     * works.
     */
    private var receiveCodeFailed: View? = null
    private lateinit var unbindConfiguration: AccountConfiguration
    private lateinit var verifyCodeAction: VerifyCodeAction

    override fun createUIProvider(): UnbindPhoneProvider {
        // The provider comes from the global UI config and supplies every view id looked up in
        // initView.
        return AccountManager.me.accountUiConfig.phoneUnbindProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before anything else so humanVerCallback is initialized before a click or a send
        // result reads it.
        createHumanCallBack(this, "")
        // Rebuilds the configuration from the intent extras that jumpTo stored.
        unbindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)

        val ui = uiProvider
        btnNavClose = findViewById(ui.navCloseButtonId)
        btnUnbind = findViewById(ui.unbindButtonId)
        etVerifyCode = findViewById(ui.verifyCodeEditTextId)
        btnGetCode = findViewById(ui.verifyCodeButtonId)
        tvDesc = findViewById(ui.descTextViewId)

        receiveCodeFailed = findViewById(ui.receiveCodeFailedViewId)
        receiveCodeFailed?.setOnSingleClickListener {
            pageSensor?.elementClick("收不到验证码")
            AccountManager.me.showReceiveCodeFailedHelper(this, unbindConfiguration)
        }

        // The close button is shown only when the configuration's isClose flag is set.
        btnNavClose.visibility = if (unbindConfiguration.isClose) View.VISIBLE else View.GONE
        // Wraps the get-code button; its countdown starts only after a successful send and is
        // released in onDestroy.
        verifyCodeAction = VerifyCodeAction(btnGetCode)
        initListener()
        showPhoneInfo()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            finish()
        }

        btnGetCode.setOnSingleClickListener {
            onGetVerifyCodeClicked()
        }

        btnUnbind.setOnSingleClickListener {
            onUnbindPhone()
        }

        etVerifyCodeTextWeather = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than s. The button is enabled only at exactly six
                // characters, so five or seven characters both leave it disabled.
                btnUnbind.isEnabled = etVerifyCode.text.length == 6
            }
        }
        etVerifyCode.addTextChangedListener(etVerifyCodeTextWeather)
    }

    private fun showPhoneInfo() {
        val userPackInfo = AccountCoreManager.me.userPackInfo
        val userInfo = userPackInfo.userInfo
        // Example: with a cached pureMobile, the number is shown at once and refreshed quietly.
        // With null, nothing is shown and loadPhoneInfo is asked to show a loading dialog.
        val pureMobile: String? = userInfo?.pureMobile
        pureMobile?.let {
            showPhoneDesc(it)
        }
        loadPhoneInfo(pureMobile == null)
    }

    private fun loadPhoneInfo(shouldLoading: Boolean) {
        val loading: CommonLoadingDialog? = if (shouldLoading) {
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "验证账号")
        } else {
            null
        }
        AccountCoreManager.me.requestPhoneInfo(object : OperationCallBack<PhoneInfo>(this) {
            override fun onOperateSucceed(data: PhoneInfo) {
                loading?.dismiss()
                // Falls back to an empty string when the server returns no masked number, then
                // formats it through phoneShadow.
                showPhoneDesc(data.desensitizedPureMobile ?: "")
            }

            override fun onOperateFailed(operationError: OperationError) {
                // On failure only the dialog closes; the description keeps the cached number, or
                // stays unset if there was none.
                loading?.dismiss()
            }
        })
    }

    fun showPhoneDesc(phone: String) {
        val phoneStr = phone.phoneShadow()
        tvDesc.text = getString(R.string.account_unbind_phone_desc, phoneStr)
    }

    private lateinit var humanVerCallback: HumanVerificationInteraction

    private fun createHumanCallBack(
        activity: Context,
        phone: String
    ): HumanVerificationInteraction {
        // Creates the interaction only on the first call. Later calls just overwrite phone, which
        // every caller here passes as an empty string.
        if (!::humanVerCallback.isInitialized) {
            humanVerCallback = HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(
                activity,
                supportFragmentManager,
                phone,
                this
            )
        }
        humanVerCallback.phone = phone
        return humanVerCallback
    }

    /**
     * The phone argument is ignored; only the auth data is forwarded.
     */
    override fun sendVerification(auth: AuthData?, phone: String) {
        sendVerificationCode(auth)
    }

    private fun onGetVerifyCodeClicked() {
        val humanCallback = createHumanCallBack(this, "")
        // Starts the verification from a user click; a resulting send request returns to this
        // activity through sendVerification.
        humanCallback.showByClick()
    }

    private fun sendVerificationCode(authData: AuthData?) {
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")
        // Sends empty strings, the optional otherParams from authData (null when authData is
        // null), and the constant 3 as the auth info.
        AccountCoreManager.me.requestPhoneVerifyCodeByToken(object : OperationCallBack<VerificationResponse>(this) {
            override fun onOperateSucceed(data: VerificationResponse) {
                dialog.dismiss()
                // Status 1 marks success and starts the countdown. Status 2 asks for further
                // verification using the response's originMap. Any other status only closes the
                // dialog.
                if (data.status == 1) {
                    humanVerCallback.onVerificationCodeSuccess()
                    verifyCodeAction.startCountdown()
                } else if (data.status == 2) {
                    humanVerCallback.showByAppId(data.originMap)
                }
            }

            override fun onOperateFailed(operationError: OperationError) {
                dialog.dismiss()
                // Failure is reported to the interaction, and no countdown starts.
                humanVerCallback.onVerificationCodeException()
            }
        }, PhoneVerifyCodeAuthInfo("", "", authData?.otherParams, 3))
    }

    private fun onUnbindPhone() {
        val verifyCode = etVerifyCode.text.toString()
        // Repeats the watcher's six-character rule. On a mismatch it shows an error notice and
        // sends no request.
        if (verifyCode.length != 6) {
            AccountNotice.error("请输入正确的验证码")
            return
        }
        val loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "解绑中")
        AccountCoreManager.me.unbindPhone(object : OperationCallBack<String>(this) {
            override fun onOperateSucceed(data: String) {
                loading.dismiss()
                AccountLogger.i(":手机号解绑", "手机号解绑结果 $data")
                // Reports a successful phone unbind for the current flow together with the
                // server's result string; the activity itself is not finished here.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.Phone,
                        OperateType.UnBind,
                        Status.Success,
                        data
                    )
                )
                // Shared verification state is cleared only after a successful unbind.
                HumanVerificationInteraction.clear()
            }

            // Failure only logs the error and closes the dialog, so the typed code stays in place
            // for a retry.
            override fun onOperateFailed(operationError: OperationError) {
                AccountLogger.i(":手机号解绑", "手机号解绑结果 $operationError")
                loading.dismiss()
            }
        }, verifyCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and removes the watcher that initListener registered.
        verifyCodeAction.destroy()
        etVerifyCode.removeTextChangedListener(etVerifyCodeTextWeather)
    }

    override fun getPageName(): String {
        // This name is passed to the configuration parser in initView.
        return "SDK-解绑手机号页"
    }

    /**
     * Turns on pageSensor, which the receive-code-failed click reports through.
     */
    override fun needPageSensor(): Boolean {
        return true
    }

    companion object {
        /**
         * Starts this activity with the configuration stored under the extra key; initView reads
         * it back from the intent.
         */
        fun jumpTo(context: Context, configuration: AccountConfiguration) {
            val intent = Intent(context, PhoneUnbindActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivity(intent)
        }
    }
}
