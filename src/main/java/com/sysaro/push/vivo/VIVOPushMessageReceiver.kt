package com.sysaro.push.vivo

import android.content.Context
import android.util.Log
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.log.LogLevel
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

/**
 * Receives vivo push SDK callbacks and only logs them. A registration id that arrives here is
 * logged but not bound; binding happens in VIVOPushManager.getToken. For pass-through and clicked
 * messages, the superclass handler runs first. The message content then goes to logcat, while
 * JoJoPushCore receives only the event name.
 */
class VIVOPushMessageReceiver : OpenClientPushMessageReceiver() {

    private val TAG = "mVIVOReceiver"

    //接收注册的regId信息
    override fun onReceiveRegId(context: Context?, regId: String?) {
        // The id is only logged here; JoJoPushCore.bindPushToken is not called.
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onReceiveRegId = $regId"
        )
    }

    //透传消息回调
    override fun onTransmissionMessage(context: Context?, unvarnishedMessage: UnvarnishedMessage?) {
        // The superclass handles the message before it is logged; the null-safe call logs "null"
        // when the message is absent.
        super.onTransmissionMessage(context, unvarnishedMessage)
        Log.e(TAG, "onTransmissionMessage: ${unvarnishedMessage?.getMessage()}")
        JoJoPushCore.me
            .log(
                LogLevel.DEBUG,
                JoJoPushConstant.TAG,
                "$TAG -> onTransmissionMessage"
            )
    }

    //用户点击推送消息回调
    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, msg)
        // A null message logs "null" as its content.
        Log.e(TAG, "onNotificationMessageClicked: ${msg?.getContent()}")
        JoJoPushCore.me
            .log(
                LogLevel.DEBUG,
                JoJoPushConstant.TAG,
                "$TAG -> onNotificationMessageClicked"
            )
    }
}
