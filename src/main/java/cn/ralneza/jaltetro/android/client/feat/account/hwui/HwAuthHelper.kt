/*
 * Turns the result of the Huawei account sign-in activity into an authorization code, an error
 * code and a message, and hands all three to AccountCoreManager.me.onHwAuthResponse.
 * HwLaunchActivity forwards every onActivityResult call here. Only request code 9999 is parsed,
 * but the result intent is logged on every call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hwui

import android.content.Intent

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager

object HwAuthHelper {

    /**
     * Parses the Huawei authorization result and passes the authorization code,
     * or the error code and message, on to the account core.
     */
    fun onHwActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 9999) {
            // Stays empty on failure. It also stays empty on success when the result or its
            // authorization code is null. errorCode stays 0 on success.
            var code = ""
            var errorCode = 0
            var message: String
            val task = AccountAuthManager.parseAuthResultFromIntent(data)
            if (task.isSuccessful()) {
                message = "华为授权成功"
                task.result?.let { code = it.authorizationCode ?: "" }
            } else {
                message = "华为授权未知异常"
                // Default error code for any failure. Only an ApiException with status 2012
                // replaces it, with 20403.
                errorCode = 20400
                val exception = task.exception
                if (exception != null) {
                    if (exception is ApiException) {
                        message = when (exception.statusCode) {
                            // user canceled the authorization
                            2012 -> {
                                errorCode = 20403
                                "华为授权已取消"
                            }
                            else -> {
                                // Any other ApiException status keeps the default message and
                                // 20400.
                                message
                            }
                        }
                    } else {
                        // An exception that is not an ApiException supplies its own message when
                        // it has one.
                        message = exception.message ?: message
                    }
                }
                AccountNotice.warning(message)
            }
            // Called on both success and failure, so the core gets a response for every 9999
            // result.
            AccountCoreManager.me.onHwAuthResponse(code, errorCode, message)
        }
        AccountLogger.i("HwLaunchActivity", "onActivityResult 华为登录结果 ${data.toString()}")
    }


}
