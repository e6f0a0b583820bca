/*
 * Binds a phone number to the account in two steps: the user requests a verification code, then
 * typing a six-character code starts the bind request. The get-code tap is validated and handed to
 * the human-verification interaction, and sending the code goes through sendVerification. A
 * non-empty bizToken from the intent switches the page to forced binding. It changes the title
 * text, the mode value sent with the code request, and how a successful bind is reported. The
 * selected national code, the shared humanVerCallback and bizToken are read by both the code step
 * and the bind step.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.NationalCodeActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindOtherPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.hideSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.showSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

class BindOtherPhoneActivity :
    BaseActivity<BindOtherPhoneProvider>(), ISendVerificationCode {
    private lateinit var btnNavClose: View
    private lateinit var btnContactService: View

    private lateinit var tvNationalCodeView: TextView
    private lateinit var etPhone: EditText
    private lateinit var etVerifyCode: EditText
    private lateinit var btnGetCode: TextView

    /**
     * Drives the get-code button; its countdown starts only when a code request returns status 1.
     */
    private lateinit var verifyCodeAction: VerifyCodeAction
    /**
     * Default national code; only while it equals "86" do the two phone checks require exactly 11
     * characters, and it changes only through setNationalCode.
     */
    private var nationalCode: String = "86"
    /**
     * The watcher is kept in a field, and it starts a bind each time the code field holds exactly
     * six characters.
     */
    private var etVerifyCodeTextWeather: TextWatcher? = null

    /**
     * Parsed from the intent using this page's name. isClose decides the close button's
     * visibility, and finishModel is used when a forced bind succeeds.
     */
    private lateinit var bindConfiguration: AccountConfiguration

    /**
     * Created once and then reused, so every code request and result goes to the same interaction
     * object.
     */
    private var humanVerCallback: HumanVerificationInteraction? = null

    // bizToken，传入手机号和验证码，以绑定手机号
    private var bizToken: String? = null

    override fun createUIProvider(): BindOtherPhoneProvider {
        return AccountManager.me.accountUiConfig.otherPhoneBindProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created before anything else with an empty phone, so the `!!` reads in the request
        // callbacks find it set; later calls only update its phone.
        createHumanCallBack(this, "")
        // Missing or empty means a normal bind; any other value selects forced-bind texts, mode 1
        // in the code request and the force-bind result path.
        bizToken = intent?.getStringExtra("bizToken")
        bindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)

        val uiProvider = uiProvider
        btnNavClose = findViewById(uiProvider.getNavCloseButtonId())
        btnContactService = findViewById(uiProvider.getContactServiceViewId())

        tvNationalCodeView = findViewById(uiProvider.getNationalCodeTextViewId())
        etPhone = findViewById(uiProvider.getPhoneEditTextId())
        etVerifyCode = findViewById(uiProvider.getVerifyCodeEditTextId())
        btnGetCode = findViewById(uiProvider.getVerifyCodeButtonId())
        etPhone.setHint(R.string.account_change_please_input_phone_hint_tips)

        if (bizToken.isNullOrEmpty()) {
            findViewById<TextView>(uiProvider.getTitleId()).text =
                getString(R.string.account_bind_phone_title)
            findViewById<TextView>(uiProvider.getDescId()).text =
                getString(R.string.account_bind_phone_desc)
        } else {
            findViewById<TextView>(uiProvider.getTitleId()).text =
                getString(R.string.account_force_bind_phone_title)
            findViewById<TextView>(uiProvider.getDescId()).text =
                getString(R.string.account_force_bind_phone_desc)
        }

        // The close button appears only when the parsed configuration allows closing.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE

        // Applies the default code before VerifyCodeAction is built, showing "+86" and limiting
        // the phone field to 20 characters.
        setNationalCode(nationalCode)
        verifyCodeAction = VerifyCodeAction(btnGetCode, etPhone)
        initListener()
        etPhone.showSoftKeyBoard()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            onBackPressed()
        }

        val config = AccountManager.me.accountUiConfig.customerServiceConfig
        // The customer-service configuration is given the contact view before its click handler is
        // attached.
        config.showContactCustomerService(btnContactService)
        btnContactService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }

        btnGetCode.setOnSingleClickListener {
            onGetVerifyCodeClicked()
        }
        etVerifyCodeTextWeather = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reads the field itself and compares with ==, so "123456" triggers a bind while
            // "1234567" does not; deleting a character and typing it again triggers another bind.
            override fun afterTextChanged(s: Editable?) {
                if (etVerifyCode.text.toString().length == 6) {
                    onCheckVerifyCode()
                }
            }
        }
        etVerifyCode.addTextChangedListener(etVerifyCodeTextWeather)

        tvNationalCodeView.setOnSingleClickListener {
            onNationalCodeClicked()
        }
    }

    /**
     * Every caller uses the default limit of 20, and assigning a new filters array replaces any
     * filters the phone field had before.
     */
    private fun setNationalCode(nationalCode: String, lengthLimit: Int = 20) {
        tvNationalCodeView.text = "+$nationalCode"
        etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthLimit))
        this.nationalCode = nationalCode
    }

    private fun onNationalCodeClicked() {
        // Request code 1 is the value onActivityResult checks before applying the picked code.
        NationalCodeActivity.start(this, nationalCode, 1)
    }

    private fun createHumanCallBack(
        context: Context,
        phone: String?,
    ): HumanVerificationInteraction {
        // A null phone is stored as "", both when the interaction is first created and on every
        // later call.
        if (null == humanVerCallback) {
            humanVerCallback = HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(
                context,
                supportFragmentManager,
                phone ?: "",
                this
            )
        }
        // Overwritten on each call, so a reused interaction always carries the number validated
        // most recently.
        humanVerCallback!!.phone = phone ?: ""
        return humanVerCallback!!
    }

    /**
     * Entry point of ISendVerificationCode; it forwards to sendVerificationCode with the arguments
     * in the other order.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(phone, data)
    }

    private fun onGetVerifyCodeClicked() {
        pageSensor?.elementClick("获取验证码")
        val phone = etPhone.text.toString().trim()
        // Trimmed before checking. With code "86", "1380013800" (10 characters) is rejected; with
        // any other code, any non-empty number up to the 20-character filter passes.
        if (phone.isEmpty() || (nationalCode == "86" && phone.length != 11)) {
            AccountNotice.error("请输入正确的手机号")
            return
        }
        // No request is sent here; the interaction is shown with the validated phone and takes
        // over from there.
        createHumanCallBack(this, phone).showByClick()
    }

    private fun sendVerificationCode(phone: String, data: AuthData?) {
        // The last argument is 2 for a normal bind and 1 when a bizToken is present; data may be
        // null, which leaves otherParams null.
        val requestData = PhoneBindRequestData.createPhoneBindRequestData(
            bizToken,
            PhoneVerifyCodeAuthInfo(phone, nationalCode, data?.otherParams, if (bizToken.isNullOrEmpty()) 2 else 1)
        )

        // The loading dialog is dismissed in both the success and the failure callback.
        val dialog =
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")

        AccountCoreManager.me.requestPhoneVerifyCodeRequireLogin(
            object :
                OperationCallBack<VerificationResponse>(this@BindOtherPhoneActivity) {
                override fun onOperateSucceed(data: VerificationResponse) {
                    dialog.dismiss()
                    // Any status other than 1 or 2 only closes the dialog, with no countdown and
                    // no further verification.
                    when (data.status) {
                        1 -> {
                            // 免验成功
                            humanVerCallback!!.onVerificationCodeSuccess()
                            verifyCodeAction.startCountdown()
                        }

                        2 -> {
                            //需要走验证
                            humanVerCallback!!.showByAppId(data.originMap)
                        }
                    }
                }

                override fun onOperateFailed(error: OperationError) {
                    dialog.dismiss()
                    // A failed request only tells the interaction; the countdown is not started.
                    humanVerCallback!!.onVerificationCodeException()
                }
            }, requestData
        )
    }

    private fun onCheckVerifyCode() {
        // The keyboard is hidden before validation, so it also closes when the check below
        // returns.
        hideSoftKeyBoard()
        val phoneNum = etPhone.text.toString().trim()
        val verifyCode = etVerifyCode.text.toString().trim()
        // Same phone rule as the get-code tap, but an invalid number here returns without showing
        // any notice; the code itself is not checked beyond the watcher's length test.
        if (phoneNum.isEmpty() || (nationalCode == "86" && phoneNum.length != 11)) {
            return
        }

        onBindLocalPhoneClicked(PhoneAuthInfo(phoneNum, nationalCode, verifyCode))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 that carries data updates the national code.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val nationalCodeInfo =
                data.getSerializableExtra("data") as NationalCodeInfo
            if ("86" == nationalCodeInfo.nationalCode) {
                setNationalCode(nationalCodeInfo.nationalCode)
            } else {
                setNationalCode(nationalCodeInfo.nationalCode)
            }
        }
    }

    /**
     * 绑定手机
     */
    private fun onBindLocalPhoneClicked(info: PhoneAuthInfo) {
        // Shown until either bind callback dismisses it.
        val dialog =
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "绑定中")

        AccountCoreManager.me.startPhoneBind(
            object : OperationCallBack<String>(this@BindOtherPhoneActivity) {
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(":手机号绑定", "手机号绑定结果 $data")
                    dialog.dismiss()

                    // Normal binds report a Phone/Bind/Success result with the returned string;
                    // forced binds pass it to the force-bind finish with the configured finish
                    // model.
                    if (TextUtils.isEmpty(bizToken)) {
                        ResultNotify.getInstance()
                            .flowFinish(
                                AccountResultCode(
                                    AccountManager.me.currentMyFlow,
                                    CredentialType.Phone, OperateType.Bind, Status.Success, data
                                )
                            )
                    } else {
                        ResultNotify.getInstance().flowFinishByForceBind(data, bindConfiguration.finishModel)
                    }
                    // Interaction state is cleared only after a successful bind.
                    HumanVerificationInteraction.clear()
                }

                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.e(":手机号绑定", "手机号绑定结果 $error")
                    dialog.dismiss()

                    // The failure goes to forceBind with the page configuration and current
                    // credential. The second lambda finishes the flow with a TokenError result
                    // only when the error reports a token problem.
                    error.forceBind(this@BindOtherPhoneActivity, bindConfiguration, AccountManager.me.currentMyCredential, {}, {
                        if (error.isTokenError) ResultNotify.getInstance().flowFinish(
                            AccountResultCode(
                                AccountManager.me.currentMyFlow,
                                CredentialType.NoOne, OperateType.NoOne, Status.TokenError, null
                            )
                        )
                    })

                }
            }, PhoneBindRequestData.createPhoneBindRequestData(bizToken, info)
        )
    }

    /**
     * Also used in initView as the key for reading the configuration from the intent.
     */
    override fun getPageName() = "SDK-验证码绑定页"
    override fun needPageSensor() = true
}
