/*
 * Creates the HMS AccountAuthService lazily, with default parameters that also request an
 * authorization code, and keeps it for reuse until release clears it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw

import android.app.Activity

import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.service.AccountAuthService

class HwAuthServiceHelper {

    private var mAuthService: AccountAuthService? = null

    val authService: AccountAuthService?
        get() = mAuthService

    fun createAuthService(activity: Activity): AccountAuthService {
        // Only the first call builds the service, so later calls reuse it with the activity that
        // was passed first. Call release before passing a different activity.
        mAuthService ?: run {
            val authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams()

            mAuthService = AccountAuthManager.getService(activity, authParams)
        }
        return mAuthService!!
    }

    fun release() {
        mAuthService = null
    }

}
