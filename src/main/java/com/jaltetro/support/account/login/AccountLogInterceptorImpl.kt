/*
 * Sends account module log lines to Timber at the matching level. "Info" goes to info, "Error"
 * goes to error, and "Debug" or any other string goes to debug. Each line is prefixed with
 * "AccountSDK:", the tag and the level.
 */
package com.jaltetro.support.account.login

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import timber.log.Timber

class AccountLogInterceptorImpl(level: LogLevel) : AccountLogInterceptor(level) {

    override fun log(level: String, tag: String, message: String) {
        when (level) {
            "Info" -> Timber.i("AccountSDK:$tag >>> $level $message")
            "Error" -> Timber.e("AccountSDK:$tag >>> $level $message")
            "Debug" -> Timber.d("AccountSDK:$tag >>> $level $message")
            else -> Timber.d("AccountSDK:$tag >>> $level $message")
        }
    }
}
