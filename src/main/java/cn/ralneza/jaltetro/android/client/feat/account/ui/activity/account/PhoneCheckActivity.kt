/*
 * Runs a screen where the user confirms their phone with an SMS code before one follow-up account
 * action: changing the phone, changing or unbinding WeChat, or unbinding Hw. initView binds views
 * through the UI provider, shows the phone number and wires the listeners. Tapping the code button
 * goes through the human-verification wrapper, and the code request is sent from sendVerification.
 * Once the field holds six characters the code is verified, and on success the `type` read from
 * the intent picks the next step. Each network step shows a loading dialog, and its callback
 * dismisses that dialog on both success and failure.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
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
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.PhoneCheckProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.showSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

import java.io.Serializable
import java.util.ArrayList

class PhoneCheckActivity : BaseActivity<PhoneCheckProvider>(), ISendVerificationCode {
    private lateinit var btnNavBlack: View
    private lateinit var tvPromptCopy: TextView
    lateinit var etVerifyCode: EditText
    private lateinit var btnGetCode: TextView
    /**
     * Nullable because findViewById returns null when the provider's layout has no such view, and
     * the click handler is then simply not attached.
     */
    private var receiveCodeFailed: View? = null
    private lateinit var verifyCodeTextWatcher: TextWatcher
    /**
     * Holds one of the TYPE_* constants. It defaults to TYPE_CHANGE_PHONE and is replaced in
     * initView by the intent extra, which has the same default.
     */
    var type: Int = TYPE_CHANGE_PHONE
    lateinit var verifyCodeAction: VerifyCodeAction
    lateinit var humanVerCallback: HumanVerificationInteraction
    lateinit var accountConfiguration: AccountConfiguration

    override fun createUIProvider(): PhoneCheckProvider =
        AccountManager.me.accountUiConfig.phoneCheckProvider

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first so that humanVerCallback is initialized before sendVerificationCode's
        // callbacks use the field directly.
        createHumanCallBack(this)

        type = intent.getIntExtra(EXTRA_CHANGE_TYPE, TYPE_CHANGE_PHONE)

        accountConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)

        uiProvider.run {
            btnNavBlack = findViewById(getNavCloseButtonId())
            tvPromptCopy = findViewById(getPromptCopyTextViewId())
            etVerifyCode = findViewById(getVerifyCodeEditTextId())
            btnGetCode = findViewById(getVerifyCodeButtonId())
            receiveCodeFailed =
                findViewById<View>(getReceiveCodeFailedViewId())?.apply {
                    setOnSingleClickListener {
                        pageSensor?.elementClick("收不到验证码")
                        AccountManager.me.showReceiveCodeFailedHelper(
                            this@PhoneCheckActivity,
                            accountConfiguration
                        )
                    }
                }
        }

        // With no local number, the dialog-backed request is the only source for the prompt. With
        // a local number, the prompt is filled at once and then silently replaced by the masked
        // number from the server. If that request fails, the local number stays on screen.
        val userInfo = AccountCoreManager.me.userPackInfo.userInfo
        val userPureMobile = userInfo?.pureMobile.orEmpty()
        if (userPureMobile.isEmpty()) {
            loadPhoneInfo(true)
        } else {
            loadPhoneInfo(false)
            showPhoneDesc(userPureMobile)
        }
        verifyCodeAction = VerifyCodeAction(btnGetCode)
        initListener()
    }

    private fun initListener() {
        btnNavBlack.setOnSingleClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        btnGetCode.setOnSingleClickListener {
            onGetVerifyCodeClicked()
        }
        verifyCodeTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Fires after every edit that leaves exactly six characters, so deleting a digit
                // and typing it again starts another verification.
                if (etVerifyCode.text.length == 6) {
                    startCheckPhone()
                }
            }
        }
        etVerifyCode.addTextChangedListener(verifyCodeTextWatcher)
    }

    private fun loadPhoneInfo(needShowLoading: Boolean) {
        // The dialog exists only when needShowLoading is true, so both callbacks dismiss it
        // through a safe call.
        val loaddingDialog: CommonLoadingDialog? =
            if (needShowLoading) {
                CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "验证账号")
            } else {
                null
            }
        AccountCoreManager.me.requestPhoneInfo(object : OperationCallBack<PhoneInfo>(this) {

            override fun onOperateSucceed(data: PhoneInfo) {
                loaddingDialog?.dismiss()
                // A null masked number becomes an empty string, so the prompt is still redrawn,
                // just without a number.
                val desensitizedPureMobile = data.desensitizedPureMobile.orEmpty()
                showPhoneDesc(desensitizedPureMobile)
            }

            override fun onOperateFailed(error: OperationError) {
                loaddingDialog?.dismiss()
            }

        })
    }

    override fun getPageName(): String = "SDK-手机号验证页"

    override fun needPageSensor(): Boolean = true

    internal fun showPhoneDesc(phone: String) {
        this.tvPromptCopy.text = getString(R.string.account_login_phone_check_prompt_copy, phone)
    }

    private fun createHumanCallBack(
        ctx: Context,
        mobileStr: String = "",
    ): HumanVerificationInteraction {
        // The wrapper is built only once per activity, and this activity is handed to it as its
        // ISendVerificationCode. Later calls only overwrite its phone field, so every caller gets
        // the same instance.
        if (!::humanVerCallback.isInitialized) {
            humanVerCallback =
                HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(
                    ctx, supportFragmentManager,
                    mobileStr, this
                )
        }
        humanVerCallback.phone = mobileStr
        return humanVerCallback
    }

    /**
     * The phone argument is ignored, because the request is built only from the operation type and
     * data's otherParams.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(data)
    }

    private fun onGetVerifyCodeClicked() {
        // The button does not request a code directly. The wrapper decides when a code is sent.
        createHumanCallBack(this).showByClick()
    }

    /**
     * 发送验证码
     */
    private fun sendVerificationCode(data: AuthData?) {
        val commonLoadingDialog =
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")
        AccountCoreManager.me.requestPhoneVerifyCodeByToken(object : OperationCallBack<VerificationResponse>(this) {

            override fun onOperateSucceed(response: VerificationResponse) {
                // Any status other than 1 or 2 only closes the dialog, so no countdown starts and
                // the wrapper is not told anything.
                when (response.status) {
                    1 -> { // 发送成功
                        humanVerCallback.onVerificationCodeSuccess()
                        verifyCodeAction.startCountdown()
                        etVerifyCode.showSoftKeyBoard()
                    }
                    2 -> { // 需人机验证
                        // The raw response map is passed on as received, for the wrapper to start
                        // the extra challenge.
                        humanVerCallback.showByAppId(response.originMap)
                    }
                }

                commonLoadingDialog.dismiss()
            }

            override fun onOperateFailed(error: OperationError) {
                commonLoadingDialog.dismiss()
                humanVerCallback.onVerificationCodeException()
            }

        }, PhoneVerifyCodeAuthInfo("", "", data?.otherParams, getOperationType())
        )
    }

    /**
     * The two unbind types map to 3 and every other type maps to 4. For example, TYPE_UNBIND_HW
     * (4) gives 3, and TYPE_CHANGE_PHONE (1) gives 4.
     */
    private fun getOperationType(): Int {
        return when (type) {
            TYPE_UNBIND_WECHAT, TYPE_UNBIND_HW -> 3
            else -> 4
        }
    }

    /**
     * 开始验证手机
     */
    private fun startCheckPhone() {
        val verifyCode = etVerifyCode.text.toString()
        // The only caller runs this at exactly six characters, so this check only matters for a
        // call made some other way.
        if (verifyCode.length != 6) {
            AccountNotice.error("请输入正确的验证码")
            return
        }

        val loaddingDialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "验证中")
        AccountCoreManager.me.verifyPhone(
            object : OperationCallBack<Boolean>(this) {
                override fun onOperateSucceed(data: Boolean) {
                    AccountLogger.i(":手机号验证", "手机号验证结果 $data")
                    // start() rejects any type outside the four constants, but an intent built
                    // elsewhere could carry another value. That value would reach the else branch
                    // and throw inside this callback.
                    when (type) {
                        TYPE_CHANGE_PHONE -> {
                            ChangePhoneActivity.start(this@PhoneCheckActivity, 1218)
                        }
                        TYPE_CHANGE_WECHAT -> {
                            AccountManager.me.changeWechat(
                                this@PhoneCheckActivity, accountConfiguration,
                                1217
                            )
                        }
                        TYPE_UNBIND_WECHAT -> {
                            AccountManager.me.unBindWechat(this@PhoneCheckActivity, accountConfiguration)
                        }
                        TYPE_UNBIND_HW -> {
                            unbindHw()
                        }
                        else -> throw IllegalArgumentException("Parameter input error")
                    }
                    // Clears the shared human-verification state only after a successful check.
                    // After a failure the current challenge state is kept so the user can retry.
                    HumanVerificationInteraction.clear()
                    loaddingDialog.dismiss()
                    // For TYPE_UNBIND_HW the screen stays open until unbindHw's own request
                    // succeeds, because that method finishes the activity itself. If the unbind
                    // fails, the user remains on this page.
                    if (type != TYPE_UNBIND_HW) {
                        finish()
                    }
                }

                override fun onOperateFailed(error: OperationError) {
                    loaddingDialog.dismiss()
                    AccountLogger.i(":手机号验证", "手机号验证结果 $error")
                }
            }, verifyCode
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and detaches the watcher. Both fields are set in initView, so this
        // relies on initView having run.
        verifyCodeAction.destroy()
        etVerifyCode.removeTextChangedListener(verifyCodeTextWatcher)
    }

    /**
     * Reports a successful unbind to ResultNotify together with the current flow and the server's
     * string, then closes the page. A failure is only logged and the activity stays open.
     */
    internal fun unbindHw() {
        val loaddingDialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "解绑中")
        AccountCoreManager.me.unbindHw(object : OperationCallBack<String>(this) {

            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":华为解绑页", "解绑华为结果 $data")
                loaddingDialog.dismiss()
                ResultNotify.getInstance()
                    .flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.Hw, OperateType.UnBind, Status.Success, data
                        )
                    )
                finish()
            }

            override fun onOperateFailed(error: OperationError) {
                AccountLogger.e(":华为解绑页", "解绑华为结果 $error")
                loaddingDialog.dismiss()
            }

        })
    }

    companion object {
        @JvmField
        val TYPE_CHANGE_PHONE = 1
        @JvmField
        val TYPE_CHANGE_WECHAT = 2
        @JvmField
        val TYPE_UNBIND_WECHAT = 3
        @JvmField
        val TYPE_UNBIND_HW = 4
        private const val MY_REQUEST_CODE = 1

        private const val EXTRA_CHANGE_TYPE = "EXTRA_CHANGE_TYPE"

        /**
         * The configuration is stored as a Serializable extra under "EXTRA_LOGIN_CONFIG". The
         * default is an empty configuration.
         */
        fun start(
            context: Context,
            type: Int,
            configuration: AccountConfiguration = AccountConfiguration("", ArrayList()),
        ) {
            // The three conditions are all true only for a value outside the four constants. For
            // example, 5 throws, while 3 passes because wechatCheck(3) is false.
            if (type != TYPE_CHANGE_PHONE && wechatCheck(type) && type != TYPE_UNBIND_HW) {
                throw IllegalArgumentException("Parameter input error")
            }
            val intent = Intent(context, PhoneCheckActivity::class.java)
            intent.putExtra(EXTRA_CHANGE_TYPE, type)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration as Serializable)
            context.startActivity(intent)
        }

        /**
         * Returns true when the type is neither of the two WeChat types.
         */
        private fun wechatCheck(type: Int): Boolean =
            type != TYPE_CHANGE_WECHAT && type != TYPE_UNBIND_WECHAT
    }
}
