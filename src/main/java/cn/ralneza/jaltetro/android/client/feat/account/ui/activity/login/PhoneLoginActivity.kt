/*
 * Runs a login screen where the user signs in with a phone number and a six-character code.
 * initView reads the AccountConfiguration from the launching Intent, binds views whose ids come
 * from the configured PhoneLoginProvider, and wires the listeners. Asking for a code first goes
 * through a reused HumanVerificationInteraction, which calls back into sendVerification; a send
 * with status 1 starts the VerifyCodeAction countdown, and status 2 shows the human check again.
 * Login always goes through realLogin behind checkAgreeProtocol, reached from the code-field
 * watcher or from ticking the agreement box. The chosen national code sits in one field that the
 * checks and both requests read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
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
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.NationalCodeActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.hideSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.VisitorModeUtil
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

import org.json.JSONObject

/**
 * Implements ISendVerificationCode so the human-verification wrapper, built in createHumanCallBack
 * with this activity, can hand control back once the user passes the check.
 */
class PhoneLoginActivity : BaseLoginActivity<PhoneLoginProvider>(), ISendVerificationCode {

    private lateinit var btnNavClose: View
    /**
     * Nullable because the provider may give no id for this button; initView looks it up only when
     * the id is non-null, the same as the WeChat and HW login buttons.
     */
    private var btnWechatQr: View? = null
    private lateinit var btnCustomerService: View
    private lateinit var tvNationalCodeCode: TextView
    private var btnVisitorMode: View? = null
    private lateinit var etPhone: EditText
    private lateinit var btnGetCode: TextView
    private lateinit var etVerifyCode: EditText
    /**
     * Kept as a field so onDestroy removes the same watcher instance that initListener added.
     */
    private lateinit var etVerifyCodeTextWeather: TextWatcher
    private var btnWechatLogin: View? = null
    private var btnHwLogin: View? = null
    private lateinit var otherLogin: View
    private lateinit var cbAgree: CheckBox
    private lateinit var tvPrivacyAgreement: TextView
    /**
     * Starts as "86"; only this value turns on the exact 11-character phone rule, while any other
     * code only needs a non-empty number.
     */
    private var nationalCode = "86"
    private lateinit var verifyCodeAction: VerifyCodeAction
    /**
     * Created once and then reused; later createHumanCallBack calls only replace its phone.
     */
    private var humanVerCallback: HumanVerificationInteraction? = null
    /**
     * Assigned at the start of initView, so getOrientation and openBackFinish rely on initView
     * having run.
     */
    override lateinit var accountConfiguration: AccountConfiguration
    private lateinit var llyTitle: View
    /**
     * Also passed to the configuration parser in initView along with the Intent.
     */
    override fun getPageName(): String = "SDK-验证码登录页"

    override fun logTag(): String {
        return ":手机号登录"
    }

    override fun createUIProvider(): PhoneLoginProvider {
        return AccountManager.me.accountUiConfig.phoneLoginProvider
    }

    override fun getOrientation(): Int? {
        return accountConfiguration.loginOrientation
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Called with an empty phone before anything else so humanVerCallback exists early; the
        // send callbacks dereference it with !!.
        createHumanCallBack(this, "")
        accountConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        val provider = uiProvider
        btnNavClose = findViewById(provider.navCloseButtonId)
        btnCustomerService = findViewById(provider.customerServiceButtonId)
        btnVisitorMode = findViewById(provider.visitorModeButtonId)
        tvNationalCodeCode = findViewById(provider.nationalCodeTextViewId)
        etPhone = findViewById(provider.phoneEditTextId)
        etVerifyCode = findViewById(provider.verifyCodeEditTextId)
        btnGetCode = findViewById(provider.verifyCodeButtonId)
        cbAgree = findViewById(provider.privacyAgreementCheckBoxId)
        tvPrivacyAgreement = findViewById(provider.privacyAgreementTextId)
        llyTitle = findViewById(provider.llyTitle)
        provider.weChatLoginButtonId?.let {
            btnWechatLogin = findViewById(it)
        }
        provider.weChatScanCodeButtonId?.let {
            btnWechatQr = findViewById(it)
        }
        provider.hwLoginButtonId?.let {
            btnHwLogin = findViewById(it)
        }
        otherLogin = findViewById(provider.otherLogin)
        // The close button shows only when the configuration allows closing and ResultNotify also
        // lets this page quit by itself; in every other case it is gone.
        btnNavClose.visibility = if (accountConfiguration.isClose) {
            if (ResultNotify.getInstance().canQuiteBySelf(this, accountConfiguration)) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
        otherLogin.visibility = if (AccountCoreManager.me.coreConfig.needWechat) View.VISIBLE else View.GONE
        // The callback's value is passed on as true only when it equals 0, together with the
        // WeChat buttons (either may be null), the HW button and the container.
        hwLoginEnable { enable: Int ->
            val needMap = AccountCoreManager.me.coreConfig.needWechat
            val otherParts: MutableList<View?> = ArrayList()
            otherParts.add(btnWechatLogin)
            otherParts.add(btnWechatQr)
            OtherWayLoginUtils.showOtherWayLogin(needMap, otherParts, enable == 0, btnHwLogin, otherLogin)
        }
        accountConfiguration.renderPrivacyAgreement(tvPrivacyAgreement, pageSensor = pageSensor)
        // Applies the starting code so the "+" label and the 20-character input limit are set
        // before any typing.
        setNationalCode(nationalCode)
        // Built only after btnGetCode and etPhone are bound, since it takes both views.
        verifyCodeAction = VerifyCodeAction(btnGetCode, etPhone)
        initListener()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            onBackPressed()
        }
        btnGetCode.setOnSingleClickListener {
            pageSensor?.elementClick("获取验证码")
            onGetVerifyCodeClicked()
        }
        val customerServiceConfig = AccountManager.me.accountUiConfig.customerServiceConfig
        customerServiceConfig.showContactCustomerService(btnCustomerService)
        btnCustomerService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }
        btnVisitorMode?.let { button ->
            button.setOnSingleClickListener {
                pageSensor?.elementClick("游客模式")
                VisitorModeUtil.onClicked(CredentialType.Phone)
            }
        }
        // Logs in automatically once both the phone number and the 6-digit code are valid
        etVerifyCodeTextWeather = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Each change re-reads both fields, so deleting or pasting is covered too; for example
            // an 11-character phone under "86" plus the sixth code character makes checkIsCommit
            // true and starts a login.
            override fun afterTextChanged(s: Editable) {
                val inputPhoneData = etPhone.text.toString().trim()
                val inputVerifyData = etVerifyCode.text.toString().trim()
                if (checkIsCommit()) {
                    realLogin(inputPhoneData, inputVerifyData)
                }
            }
        }
        etVerifyCode.addTextChangedListener(etVerifyCodeTextWeather)
        tvNationalCodeCode.setOnSingleClickListener { onNationalCodeClicked() }
        btnWechatQr?.let { button ->
            button.setOnSingleClickListener { onWechatScanQrLoginClicked() }
        }
        btnWechatLogin?.let { button ->
            button.setOnSingleClickListener {
                onWechatLoginClicked()
            }
        }
        btnHwLogin?.let { button ->
            button.setOnSingleClickListener { onHwLoginClicked() }
        }
    }

    /**
     * Stores the bizToken from the error message and opens phone binding with the original result
     * callback.
     */
    override fun onForceBindPhone(error: OperationError) {
        super.onForceBindPhone(error)
        // The error message is parsed as JSON; optString returns an empty string when bizToken is
        // missing, and that value is still stored and passed on.
        val userState = JSONObject(error.message).optString("bizToken")
        UserInfoProviderProtocol.setBizToken(userState)
        AccountManager.me.showPhoneBindActivity(this, accountConfiguration, userState, AccountManager.me.originResultCallBack)
    }

    override fun getAgreeCompoundButton(): CompoundButton {
        return cbAgree
    }

    override fun hasAgreePrivacyAgreement(): Boolean {
        return cbAgree.isChecked
    }

    /**
     * Ticks the box for the user when they agree in the dialog and sets agreeByDialog.
     */
    override fun onAgreePrivacyAgreementOnDialog() {
        cbAgree.isChecked = true
        agreeByDialog = true
    }

    private var agreeByDialog = false
    /**
     * A user tick with valid input logs in straight away; agreeByDialog holds this back for a tick
     * from the dialog, and the flag is reset after every change.
     */
    override fun onAgreeCompoundButtonChecked(buttonView: CompoundButton, isChecked: Boolean) {
        super.onAgreeCompoundButtonChecked(buttonView, isChecked)
        if (isChecked && checkIsCommit() && !agreeByDialog) {
            onCheckVerifyCode()
        }
        agreeByDialog = false
    }

    private fun onNationalCodeClicked() {
        // Opens the picker with the current code; the choice comes back in onActivityResult.
        NationalCodeActivity.start(this, nationalCode, REQUEST_NATIONAL_CODE)
    }

    private fun onGetVerifyCodeClicked() {
        hideSoftKeyBoard()
        val phoneStr = etPhone.text.toString().trim()
        // && binds tighter than ||, so the length rule applies only under "86": an empty number
        // fails for any code, while 10 characters fail only under "86".
        if (phoneStr.isEmpty() || nationalCode == "86" && phoneStr.length != 11) {
            AccountNotice.error("请输入正确的手机号")
            return
        }
        // The human check is shown only once agreement passes, with the phone stored on the reused
        // callback first.
        checkAgreeProtocol {
            createHumanCallBack(this, phoneStr).showByClick(pageSensor)
        }
    }

    /**
     * Returns the single verification interaction, creating it on first use, and always overwrites
     * its phone so a later send uses the number just checked.
     */
    private fun createHumanCallBack(context: Context, phone: String): HumanVerificationInteraction {
        if (humanVerCallback == null) {
            humanVerCallback = HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(context, supportFragmentManager, phone, this)
        }
        humanVerCallback!!.phone = phone
        return humanVerCallback!!
    }

    /**
     * Called after the human check passes; data may be null, and then no extra parameters reach
     * the request.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(phone, data)
    }

    private fun sendVerificationCode(phone: String, authData: AuthData?) {
        // The dialog is dismissed in both result callbacks, so every finished request closes it.
        val temp = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")
        val sendCodeAuthInfo = PhoneVerifyCodeAuthInfo(phone, nationalCode, authData?.otherParams, 1)
        AccountCoreManager.me.requestPhoneVerifyCode(object : OperationCallBack<VerificationResponse>(this) {
            override fun onOperateSucceed(data: VerificationResponse) {
                temp.dismiss()
                val status = data.status
                // Status 1 reports success to the wrapper and starts the resend countdown; status
                // 2 shows the human check again with the response's originMap; any other status
                // only closes the dialog.
                if (status == 1) {
                    humanVerCallback!!.onVerificationCodeSuccess()
                    verifyCodeAction.startCountdown()
                } else if (status == 2) {
                    humanVerCallback!!.showByAppId(data.originMap, pageSensor)
                }
            }

            override fun onOperateFailed(error: OperationError) {
                temp.dismiss()
                humanVerCallback!!.onVerificationCodeException()
            }
        }, sendCodeAuthInfo)
        // Built from the same info object after the request has been started, and used only for
        // the debug log.
        val map = sendCodeAuthInfo.humanVerificationToMap()
        AccountLogger.d("", "sendVerificationCode: temp $map")
    }

    /**
     * Validates the phone with the same rule as onGetVerifyCodeClicked, requires exactly six code
     * characters, and reports the first failing field before logging in.
     */
    private fun onCheckVerifyCode() {
        hideSoftKeyBoard()
        val phone = etPhone.text.toString().trim()
        val verifyCode = etVerifyCode.text.toString().trim()
        if (phone.isEmpty() || nationalCode == "86" && phone.length != 11) {
            AccountNotice.error("请输入正确的手机号")
            return
        }
        if (verifyCode.length != 6) {
            AccountNotice.error("请输入正确的验证码")
            return
        }
        realLogin(phone, verifyCode)
    }

    private fun realLogin(phone: String, verifyCode: String) {
        // The agreement check runs first, so the loading dialog and the request start only after
        // consent.
        checkAgreeProtocol {
            val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "登录中")
            AccountCoreManager.me.startPhoneLogin(object : OperationCallBack<String>(this@PhoneLoginActivity) {
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(logTag(), "手机号登录结果 $data")
                    dialog.dismiss()
                    // Finishes the flow with a successful AccountResultCode for Phone and Login
                    // that carries the returned string, using the configured finishModel.
                    ResultNotify.getInstance().flowFinishByUserLogin(AccountResultCode(AccountManager.me.currentMyFlow, CredentialType.Phone, OperateType.Login, Status.Success, data), accountConfiguration.finishModel)
                    HumanVerificationInteraction.clear()
                }

                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.i(logTag(), "手机号登录结果 $error")
                    dialog.dismiss()
                    // Only the force-bind-WeChat failure gets extra handling: Phone becomes the
                    // current credential, the bizToken (empty when absent) is stored, and WeChat
                    // binding opens; other failures only log and close the dialog.
                    if (error.isForceBindWechat) {
                        AccountManager.me.currentMyCredential = CredentialType.Phone
                        val bizToken = JSONObject(error.message).optString("bizToken", "")
                        UserInfoProviderProtocol.setBizToken(bizToken)
                        AccountManager.me.showWeChatBindActivity(this@PhoneLoginActivity, accountConfiguration, bizToken, AccountManager.me.originResultCallBack)
                    }
                }
            }, PhoneAuthInfo(phone, nationalCode, verifyCode))
        }
    }

    /**
     * True only when the phone passes phoneCheck and the trimmed code has exactly 6 characters.
     */
    private fun checkIsCommit(): Boolean {
        val verifyCode = etVerifyCode.text.toString().trim()
        return phoneCheck() && verifyCode.length == 6
    }

    private fun phoneCheck(): Boolean {
        val phone = etPhone.text.toString().trim()
        // For example, 11 characters pass only under "86", and 8 characters pass under any other
        // code; an empty number never passes.
        return nationalCode == "86" && phone.length == 11
                || nationalCode != "86" && !phone.isEmpty()
    }

    /**
     * onActivityResult passes no length, so every code gets the 20-character limit; the label gets
     * a leading "+".
     */
    private fun setNationalCode(code: String, length: Int = 20) {
        tvNationalCodeCode.text = "+$code"
        etPhone.filters = arrayOf(InputFilter.LengthFilter(length))
        nationalCode = code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on this page's request code, RESULT_OK and a non-null Intent; the "data" extra
        // is cast to NationalCodeInfo.
        if (requestCode == REQUEST_NATIONAL_CODE && resultCode == RESULT_OK && data != null) {
            val nationalCodeInfo = data.getSerializableExtra("data") as NationalCodeInfo
            setNationalCode(nationalCodeInfo.nationalCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown action and detaches the watcher so neither acts on a destroyed page.
        verifyCodeAction.destroy()
        etVerifyCode.removeTextChangedListener(etVerifyCodeTextWeather)
    }

    override fun openBackFinish(): Boolean {
        // Returns the configuration's getUserInfo flag unchanged.
        return accountConfiguration.getUserInfo
    }

    companion object {
        private const val REQUEST_NATIONAL_CODE = 1

        /**
         * Puts the configuration under EXTRA_LOGIN_CONFIG in the Intent that initView later
         * parses, and starts the page for result with request code 1212.
         */
        fun start(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivityForResult(intent, 1212)
        }

        /**
         * Builds and launches the page exactly as start does, with the same extra and request
         * code.
         */
        fun startForResult(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivityForResult(intent, 1212)
        }
    }
}
