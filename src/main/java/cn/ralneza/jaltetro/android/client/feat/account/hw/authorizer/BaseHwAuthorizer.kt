/*
 * Signs in to a Huawei account once the HMS check in BaseHwCheckAuthorizer passes. onAuthorize
 * runs requestAuthorize, which first tries a silent sign-in and, on an ApiException, opens the
 * interactive sign-in screen under REQUEST_CODE_SIGN_IN. The authorization code comes either from
 * the silent result or from onHwAuthResponse, and it goes to the subclass's onHwAuthorized. Every
 * other outcome ends in resultFailed. setLaunchActivity must be called before onAuthorize, because
 * the activity is read from activityReference.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer

import android.app.Activity
import android.content.Intent

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import cn.ralneza.jaltetro.android.client.feat.account.hw.HwAuthServiceHelper

import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.api.client.Status

/**
 * A BaseHwAuthorizer. 华为授权基类
 */
abstract class BaseHwAuthorizer(
    authType: AuthType
) : BaseHwCheckAuthorizer(authType) {

    /**
     * Holds the auth service that requestAuthorize creates; cancelAuthorize cancels it and then
     * releases it.
     */
    private val mHwAuthService = HwAuthServiceHelper()

    private fun requestAuthorize() {
        var topActivity: Activity? = activityReference.get()
        if (topActivity == null) {
            resultFailed(400, "BaseHwAuthorizer:华为授权 topActivity is null")
            return
        }
        // The service is rebuilt from the current activity on each request, so authService is read
        // only after this call.
        mHwAuthService.createAuthService(topActivity)
        val authInformationTask: Task<AuthAccount>? = mHwAuthService.authService?.silentSignIn()
        authInformationTask?.addOnSuccessListener { info ->
            AccountLogger.d("BaseHwAuthorizer", "华为静默授权成功：$info")
            onHwAuthorized(info.authorizationCode)
        }
        // Only an ApiException leads to the interactive screen; any other exception fails with
        // code 400 and its message.
        authInformationTask?.addOnFailureListener { e: Exception ->
            if (e !is ApiException) {
                AccountLogger.d("BaseHwAuthorizer", "华为静默授权失败：$e")
                resultFailed(400, e.message ?: "华为静默授权失败：未知原因")
                return@addOnFailureListener
            }
            AccountLogger.d("BaseHwAuthorizer", "华为静默授权失败，需要拉起主动授权：$e")
            val signInIntent: Intent? = mHwAuthService.authService?.signInIntent ?: return@addOnFailureListener
            signInIntent?.putExtra("intent.extra.isfullscreen", true)
            // The sign-in result is delivered to the activity under REQUEST_CODE_SIGN_IN, not to
            // this class.
            topActivity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
        }
    }

    abstract fun onHwAuthorized(authorizationCode: String)

    override fun onAuthorize(data: String?) {
        checkHwAuthEnable { requestAuthorize() }
    }

    override fun cancelAuthorize() {
        mHwAuthService.authService?.cancelAuthorization()
        mHwAuthService.release()
        super.cancelAuthorize()
    }

    /**
     * Hands the token to onHwAuthorized only when checkAuthResult accepts the code and the token
     * together.
     */
    open fun onHwAuthResponse(code: Int, reason: String, authToken: String) {
        checkAuthResult(code, reason, authToken) {
            onHwAuthorized(authToken)
        }
    }

    private fun checkAuthResult(
        code: Int,
        reason: String,
        authToken: String,
        block: () -> Unit
    ) {

        // Both conditions must hold: a success code with an empty token still fails with 20400.
        if (code == Status.SUCCESS.statusCode && authToken.isNotEmpty()) {
            block()
            return
        }
        // CoreException and MessageNotFound codes are logged at error level; every other failure
        // code is logged at info.
        val logLevel = if ((code == Status.CoreException.statusCode) ||
            (code == Status.MessageNotFound.statusCode)
        ) {
            LogLevel.error()
        } else {
            LogLevel.info()
        }
        resultFailed(
            errorCode = 20400,
            errorMsg = "huawei authorize failed! errorCode : $code reason: $reason",
            level = logLevel
        )
    }

    companion object {

        const val REQUEST_CODE_SIGN_IN = 9999
    }

}
