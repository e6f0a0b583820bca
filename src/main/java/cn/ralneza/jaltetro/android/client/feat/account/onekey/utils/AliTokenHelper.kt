/*
 * Requests a one-key login token through the shared PhoneNumberAuthHelper kept by
 * OneKeyFlowManager and turns SDK results into OnTokenResultListener calls. On construction it
 * fetches the helper, installs its own TokenResultListener in the manager, enables SDK logging,
 * checks the environment and removes registered view and XML configs. getToken reinstalls the
 * listener, because another helper may have replaced it, and destroy releases it and closes the
 * page. The manager holds the listener only weakly, so this instance's field keeps it alive.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.utils

import android.content.Context
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import java.lang.ref.WeakReference

/**
 * 阿里token请求
 */
class AliTokenHelper(private val context: Context, private val secretInfo: String, listener: OnTokenResultListener, private val logTag: String) {
    /**
     * Set once in init from the manager's shared instance and readable from outside.
     */
    lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper
        private set
    private val mTokenResultListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(tokenResult: String) {
            AccountLogger.i(logTag, "sdkResponse $tokenResult")

            // The loading indicator is hidden before parsing, so it closes even if fromJson
            // throws.
            mPhoneNumberAuthHelper.hideLoginLoading()
            try {
                val ret = TokenRet.fromJson(tokenResult)
                // Codes not matched below reach no listener method, and a parse error only prints
                // its stack trace.
                when (ret.code) {
                    //获取到运营商token
                    "600000" -> {
                        listener.onToken(ret.token)
                    }
                    "600001" -> {
                        listener.onAuthSuccess()
                    }
                    "600002" -> {
                        listener.onAuthFailed(tokenResult)
                    }
                    "600011" -> {
                        listener.onTokenFailed(ret)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                handleException(e)
            }
        }

        override fun onTokenFailed(tokenResult: String) {
            AccountLogger.i(logTag, "sdkResponse $tokenResult")
            mPhoneNumberAuthHelper.hideLoginLoading()
            listener.onTokenFailed(TokenRet.fromJson(tokenResult))
        }
    }

    interface OnTokenResultListener {

        fun onToken(token : String)

        fun onTokenFailed(reason: TokenRet?)

        fun onAuthFailed(tokenResult: String?)

        fun onAuthSuccess()

    }

    init {
        mPhoneNumberAuthHelper = OneKeyFlowManager.getInstance(context)
        // This goes through the manager's setter, which also registers the listener on the helper.
        OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)

        // 有日志输出到SDK文件中，可以打开查找问题
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true)
        //检测判断当前环境是否具备运营商能力
        mPhoneNumberAuthHelper.checkEnvAvailable()
        callPhoneNumberAuthHelperRemove(mPhoneNumberAuthHelper)
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }


    fun getToken(pageConnect : OneKeyFlowManager.PageConnect) {
        OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)
        OneKeyFlowManager.getLoginToken(context, pageConnect)
    }

    /**
     * The page closes only if pageConnect still owns the flow, and the shared listener is cleared
     * only if it is still this helper's.
     */
    fun destroy(pageConnect: OneKeyFlowManager.PageConnect) {
        // Setting null also passes null to setAuthListener through the manager's setter.
        if (OneKeyFlowManager.tokenResultListener?.get() === mTokenResultListener) {
            OneKeyFlowManager.tokenResultListener = null
        }
        OneKeyFlowManager.quitLoginPage(pageConnect)
    }

    companion object {
        /**
         * Takes the helper as a parameter, so the configs can be cleared without an
         * AliTokenHelper.
         */
        fun callPhoneNumberAuthHelperRemove(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
            AccountLogger.d("AliTokenHelper", "callPhoneNumberAuthHelperRemove")
            phoneNumberAuthHelper.removeAuthRegisterViewConfig()
            phoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        }
    }
}
