/*
 * Receives callbacks from the HMS push service. A fresh non-empty token from onNewToken goes to
 * JoJoPushCore.bindPushToken. Message receipt is only logged, and the sent, send-error and
 * sendData callbacks do nothing.
 */
package com.sysaro.push.hms

import android.content.Context
import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.data.JoJoPushDataSender
import com.sysaro.push.core.internal.log.LogLevel

class JoJoHMSService : HmsMessageService(), JoJoPushDataSender {
    private val TAG = "JoJoPush_HMS"

    override fun onMessageSent(msgId: String?) {}

    override fun onNewToken(newToken: String?) {
        // Logging the pid shows which process the token callback arrived in.
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNewToken: pid = ${android.os.Process.myPid()}"
        )
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNewToken, token = $newToken"
        )
        // Null or empty tokens are ignored, so no bind request goes out without a token.
        if (!newToken.isNullOrEmpty()) {
            JoJoPushCore.me.bindPushToken(newToken)
        }
    }

    override fun onMessageReceived(msg: RemoteMessage?) {
        Log.e(TAG, "JoJoHMSService onMessageReceived: ${msg?.toString()}")
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onMessageReceived is called"
        )


    }

    override fun sendData(context: Context?, msg: String) {

    }

    override fun onTokenError(e: Exception) {
        // Token errors are left to the base class's handling.
        super.onTokenError(e)
    }

    override fun onSendError(msgId: String?, exception: Exception?) {}
}
