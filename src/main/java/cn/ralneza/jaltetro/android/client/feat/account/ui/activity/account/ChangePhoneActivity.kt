/*
 * Runs a screen where a logged-in user replaces their phone number. It takes view ids from a
 * provider, checks the typed number and the six-digit code, and calls the account core both to
 * send a code and to apply the change. A code request first goes through a human-verification
 * object. That object calls back into sendVerification, which sends the request and then either
 * starts the countdown or asks for another verification step. One field holds the chosen national
 * code; both checks and both requests read it, and the area picker's result updates it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangePhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.hideSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.showSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

/**
 * 手机号更换页面
 */
class ChangePhoneActivity : BaseActivity<ChangePhoneProvider>() , ISendVerificationCode {

    /**
     * Lets onActivityResult recognise the area picker's result; it must not clash with any other
     * request code this activity starts activities with.
     */
    private val REQUEST_NATIONAL_CODE = 1

    /**
     * The view ids used in initView come from this provider, which is taken from the global
     * account UI config.
     */
    override fun createUIProvider(): ChangePhoneProvider {
        return AccountManager.me.accountUiConfig.changePhoneProvider
    }

    private lateinit var btnNavClose: View

    private lateinit var tvNationalCode: TextView

    private lateinit var etPhone: EditText

    private lateinit var etVerifyCode: EditText

    private lateinit var btnGetCode: TextView
    private lateinit var btnConfirm: View

    /**
     * Only the value "86" turns on the 11-digit check in both click handlers; for any other code,
     * any non-empty number passes.
     */
    private var nationalCode = "86"

    private lateinit var verifyCodeAction: VerifyCodeAction

    companion object {
        /**
         * Opened for a result. The close button returns RESULT_CANCELED, while a successful change
         * is reported through ResultNotify rather than setResult.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ChangePhoneActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Creates the verification object early, with an empty phone, so humanVerCallback is
        // initialised before any request callback uses it; the real phone is filled in on each
        // click.
        createHumanCallBack(this, "")
        with(uiProvider) {
            btnNavClose = findViewById<View>(getNavCloseButtonId())
            tvNationalCode = findViewById<TextView>(getNationalCodeTextViewId())
            etPhone = findViewById<EditText>(getPhoneEditTextId())
            etVerifyCode = findViewById<EditText>(getVerifyCodeEditTextId())
            btnGetCode = findViewById<TextView>(getVerifyCodeButtonId())
            btnConfirm = findViewById<View>(getConfirmChangeButtonId())
        }
        etPhone.setHint(R.string.account_change_please_input_phone_hint_tips)
        // Must run after the views are bound, because it writes the "+86" label and puts a
        // 20-character length filter on the phone field.
        setNationalCode(nationalCode)

        // The countdown on the code button starts only after a request returns status 1, and it is
        // released in onDestroy.
        verifyCodeAction = VerifyCodeAction(btnGetCode, etPhone)
        initListener()
        etPhone.showSoftKeyBoard()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only at exactly six characters: 5 characters disables it, 6
                // enables it, and 7 disables it again.
                btnConfirm.isEnabled = etVerifyCode.text.length == 6
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        btnGetCode.setOnSingleClickListener {
            onGetVerifyCodeClicked()
        }
        btnConfirm.setOnSingleClickListener {
            onConfirmChangeClicked()
        }
        tvNationalCode.setOnSingleClickListener {
            onNationalCodeClicked()
        }
    }

    private fun onNationalCodeClicked() {
        NationalCodeActivity.start(this, nationalCode, REQUEST_NATIONAL_CODE)
    }

    /**
     * Created once per activity and reused, with its phone overwritten on every get-code click.
     */
    lateinit var humanVerCallback: HumanVerificationInteraction
    private fun createHumanCallBack(context: Context, phone: String): HumanVerificationInteraction {
        // This guard makes later calls only update the phone instead of building a second wrapper.
        if (!::humanVerCallback.isInitialized) { // 检查 human 是否已初始化
            humanVerCallback = HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(
                    context, supportFragmentManager, phone, this)
        }
        humanVerCallback.phone = phone
        return humanVerCallback
    }

    /**
     * Called by the verification object, which got this activity as its callback, once the user
     * passes verification; a null data sends no extra params.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(phone, data)
    }

    private fun onGetVerifyCodeClicked() {
        hideSoftKeyBoard()
        val phone = etPhone.text.toString().trim()
        if (phone.isEmpty() ||
            (nationalCode == "86" && phone.length != 11)) {
            AccountNotice.error("请输入正确的手机号")
            return
        }
        // Sends no request directly; it shows the verification step, which leads to
        // sendVerification.
        createHumanCallBack(this, phone).showByClick()
    }

    private fun sendVerificationCode(phone: String, authData: AuthData?) {
        // Dismissed in both the success and the failure callback, so it never outlives the
        // request.
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager,"发送中")
        AccountCoreManager.me.requestPhoneVerifyCodeRequireLogin(object :
                OperationCallBack<VerificationResponse>(this) {
                override fun onOperateSucceed(data: VerificationResponse) {
                    // 具体的成功结果
                    when (data.status) {
                        1 -> {
                            verifyCodeAction.startCountdown()
                            humanVerCallback.onVerificationCodeSuccess()
                        }
                        2 -> {
                            humanVerCallback.showByAppId(data.originMap)
                        }
                    }
                    dialog.dismiss()
                }

                override fun onOperateFailed(error: OperationError) {
                    dialog.dismiss()
                    // Lets the verification object reset after a failed send; no error text is
                    // shown here.
                    humanVerCallback.onVerificationCodeException()
                }
            }, PhoneBindRequestData.createPhoneBindRequestData(null, PhoneVerifyCodeAuthInfo(phone, nationalCode, authData?.otherParams, 4)))
        }

    private fun onConfirmChangeClicked() {
        // The number is checked again because it may have been edited after the code was sent.
        val phone = etPhone.text.toString().trim()
        val code = etVerifyCode.text.toString().trim()
        if (phone.isEmpty() ||
            (nationalCode == "86" && phone.length != 11)) {
            AccountNotice.error("请输入正确的手机号")
            return
        }
        // Repeats the six-character rule of the confirm button's enabled state, so nothing is sent
        // if the handler is reached with any other length.
        if (code.length != 6) {
            AccountNotice.error("请输入正确的验证码")
            return
        }
        // On success, the result string is passed to ResultNotify as a phone Modify success; the
        // activity does not finish itself here. On failure, only token errors are reported onward,
        // and other errors are just logged.
        AccountCoreManager.me.startPhoneChange(object : OperationCallBack<String>(this) {
            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":手机号更换", "手机号更换结果 $data")
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.Phone,
                        OperateType.Modify,
                        Status.Success,
                        data
                    )
                )
                // Clears the shared verification state only after a successful change.
                HumanVerificationInteraction.clear()
            }

            override fun onOperateFailed(error: OperationError) {
                AccountLogger.i(":手机号更换", "手机号更换结果 $error")
                if (error.isTokenError) {
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            flow = AccountManager.me.currentMyFlow,
                            status = Status.TokenError,
                        )
                    )
                }
            }

        },
                PhoneAuthInfo(phone, nationalCode, code)
            )
    }

    /**
     * onActivityResult passes no length, so the phone filter stays at 20 characters for every
     * national code.
     */
    private fun setNationalCode(code: String, length: Int = 20) {
        tvNationalCode.text = "+$code"
        etPhone.filters = arrayOf(InputFilter.LengthFilter(length))
        nationalCode = code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NATIONAL_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Reads the picker's chosen code from the "data" extra; only the code is kept, and the
            // label and the 86 check follow it.
            val obj = data.getSerializableExtra("data") as NationalCodeInfo
            setNationalCode(obj.nationalCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that no timer keeps updating the code button after the screen is
        // gone.
        verifyCodeAction.destroy()
    }

    /**
     * Returns an empty page name and, through needPageSensor, turns off page tracking for this
     * screen.
     */
    override fun getPageName(): String {
        return ""
    }

    override fun needPageSensor(): Boolean {
        return false
    }
}
