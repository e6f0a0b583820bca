/*
 * Receives Xiaomi push callbacks and turns them into app-side actions. A successful register
 * command yields the regId, which is handed to JoJoPushCore.me.bindPushToken. For arrived and
 * clicked notifications, the payload stored under JoJoPushConstant.DATA_KEY is forwarded as an
 * Intent aimed at the JoJoPushConstant.SCHEME URI inside this app's own package. Arrivals set
 * SHOULD_SHOW_NOTIFICATION to true and clicks set it to false, so the receiving activity can tell
 * the two apart. Pass-through messages and register results are only logged, and no state is kept
 * between callbacks beyond the log tag.
 */
package com.sysaro.push.mi

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.util.Log
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.data.JoJoPushDataSender
import com.sysaro.push.core.internal.log.LogLevel
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 *
 * @Description 消息接收
 *
 */
class JoJoMiPushReceiver : PushMessageReceiver(), JoJoPushDataSender {

    private val TAG = "JoJoPush_MI"

    // 接收透传消息，也就是没有展示到通知栏的消息。
    // 根据自己的需求自定义处理或忽略
    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        Log.e(TAG, "onReceivePassThroughMessage: ")
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {

        if (message != null) {
            Log.e(TAG, "onReceiveRegisterResult: ${message.command}")
        }
    }

    /**
     * Only messages whose extras carry a non-null DATA_KEY value are forwarded; a null message or
     * a missing key does nothing.
     */
    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        Log.e(TAG, "onNotificationMessageArrived: ")
        message?.let {
            val content = it.extra[JoJoPushConstant.DATA_KEY]
            content?.let { it1 -> sendDataCustom(context, it1, true) }
        }
    }

    /**
     *
     * @Description 通知消息被点击时调用
     *
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNotificationMessageClicked: pid = ${Process.myPid()}"
        )
        // The return inside this inline let leaves the whole callback, so a null extras map ends
        // handling; otherwise the payload is forwarded only when DATA_KEY is present with a
        // non-null value.
        message?.let {
            if (it.extra == null) {
                return
            }
            if (it.extra.containsKey(JoJoPushConstant.DATA_KEY)) {
                val extra = it.extra[JoJoPushConstant.DATA_KEY]
                extra?.let { it1 ->
                    sendData(context, it1)
                }
            }
        }
    }

    /**
     *
     * @Description 命令回调
     *
     */
    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onCommandResult: pid = ${Process.myPid()}"
        )
        if (message == null) {
            return
        }
        val command = message.command
        val arguments = message.commandArguments
        // For a register command the first argument holds the regId; for example an empty argument
        // list yields null for both values, and a one-element list gives cmdArg2 null.
        val cmdArg1 =
            if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 =
            if (arguments != null && arguments.size > 1) arguments[1] else null
        var content: String? = null

        // Only a register command with result code 0 sets content, so other commands and failed
        // registrations never bind a token.
        if (command == MiPushClient.COMMAND_REGISTER
        ) {                                                    // 注册成功
            if (message.resultCode == 0L) {                                      // 获取regId
                content = cmdArg1
            }
        }
        // An empty regId is treated like a missing one; the non-null assertion holds because
        // content is only ever set from cmdArg1.
        if (!content.isNullOrEmpty()) {                                          // 绑定推送token
            onNewToken(cmdArg1!!)
        }
    }

    /**
     * NEW_TASK is set because startActivity is called from a non-activity context; a null context
     * silently drops the message.
     */
    override fun sendData(context: Context?, msg: String) {
        if (null != context) {
            val intent = Intent()
            intent.setPackage(context.packageName)
            intent.data = Uri.parse(JoJoPushConstant.SCHEME)
            intent.putExtra(JoJoPushConstant.SHOULD_SHOW_NOTIFICATION, false)
            intent.putExtra(JoJoPushConstant.DATA_KEY, msg)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Builds the same Intent as sendData, except that the caller chooses the
     * SHOULD_SHOW_NOTIFICATION value.
     */
    private fun sendDataCustom(context: Context?, msg: String, shouldShowNotification: Boolean) {
        if (null != context) {
            val intent = Intent()
            intent.setPackage(context.packageName)
            intent.data = Uri.parse(JoJoPushConstant.SCHEME)
            intent.putExtra(JoJoPushConstant.SHOULD_SHOW_NOTIFICATION, shouldShowNotification)
            intent.putExtra(JoJoPushConstant.DATA_KEY, msg)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Logs the token at debug level, then passes it to the shared core for binding.
     */
    private fun onNewToken(token: String) {
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNewToken: token = $token"
        )
        JoJoPushCore.me.bindPushToken(token)
    }
}
