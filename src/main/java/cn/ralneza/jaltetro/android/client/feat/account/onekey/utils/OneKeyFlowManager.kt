/*
 * Keeps the single PhoneNumberAuthHelper, the current auth listener and the page that owns the
 * running flow. The helper must be created through getInstance or getInstanceCanNull first,
 * because the other calls skip a null helper. Starting a new token request while a flow is active
 * quits that flow and notifies its PageConnect.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.utils

import android.content.Context
import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyCoreImpl
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import java.lang.ref.WeakReference

object OneKeyFlowManager {
    private var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var currentPageConnect: PageConnect?= null
    var tokenResultListener: WeakReference<TokenResultListener>? = null
        set(value) {
            field = value
            phoneNumberAuthHelper?.setAuthListener(field?.get())
        }
    private const val timeout: Int = 6000
    private var inFlow: Boolean = false

    fun getInstance(context: Context): PhoneNumberAuthHelper {
        if (phoneNumberAuthHelper == null) {
            // The helper is created only on the first call, and later calls return it whatever
            // context they pass.
            phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenResultListener?.get())
            phoneNumberAuthHelper?.setAuthSDKInfo(OneKeyCoreImpl.oneKeyAppId)
        }
        return phoneNumberAuthHelper!!
    }

    /**
     * Like getInstance, except that an exception during creation is printed and null is returned.
     */
    fun getInstanceCanNull(context: Context): PhoneNumberAuthHelper? {
        if (phoneNumberAuthHelper == null) {
            try {
                phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenResultListener?.get())
                phoneNumberAuthHelper?.setAuthSDKInfo(OneKeyCoreImpl.oneKeyAppId)
            } catch (e: Exception) {
                handleException(e)
            }
        }
        return phoneNumberAuthHelper
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()

    }

    fun getLoginToken(context: Context, pageConnect: PageConnect) {
        // This must run before currentPageConnect is replaced, or the previous page could not be
        // matched and closed.
        quitLoginPageByStartOther()
        phoneNumberAuthHelper?.setAuthListener(tokenResultListener?.get())
        phoneNumberAuthHelper?.getLoginToken(context, timeout)
        currentPageConnect = pageConnect
        inFlow = true
    }

    private fun quitLoginPageByStartOther() {
        if (inFlow){
            // The page is captured before quitLoginPage clears it, so the notice reaches the
            // displaced page.
            val pageConnect = currentPageConnect
            quitLoginPage(pageConnect)
            pageConnect?.startOtherOneKeyFlow()
        }
    }

    fun accelerateLoginPage(listener: PreLoginResultListener) {
        phoneNumberAuthHelper?.accelerateLoginPage(timeout, listener)
    }

    fun quitLoginPage(pageConnect: PageConnect?) {
        // A caller whose page no longer owns the flow changes nothing. Passing null matches only
        // when no page is set.
        if (currentPageConnect == pageConnect) {
            currentPageConnect = null
            inFlow = false
            phoneNumberAuthHelper?.quitLoginPage()
        }
    }

    interface PageConnect{
        fun startOtherOneKeyFlow()
    }
}
