/*
 * Connects the vivo push SDK to JoJoPushCore. init asks the client whether the device is
 * supported. If it is, the private init checks the manifest, initializes the client and turns push
 * on. A state of 0 in that callback leads getToken to read the registration id and bind it in
 * JoJoPushCore. An unsupported device, or any exception during setup, sends control to
 * initWithPlanB instead.
 */
package com.sysaro.push.vivo

import android.content.Context
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel
import com.vivo.push.PushClient

class VIVOPushManager : JoJoPushManager {

    private val TAG = "JoJoPush_VIVO"
    override val channelTag: PushChannelEnum
        get() = PushChannelEnum.VIVO

    override fun init(context: Context) {
        val client = PushClient.getInstance(context)
        // This result alone decides between vivo setup and plan B.
        val isSupport = client.isSupport()
        JoJoPushCore.me.log(
            LogLevel.DEBUG, JoJoPushConstant.TAG,
            "$TAG -> isSupport = $isSupport"
        )
        // 支持则初始化，不支持或初始化失败自动切换planB
        if (isSupport) init(client, context) else JoJoPushCore.me
            .initWithPlanB()
    }

    override fun turnOnPush(context: Context, callback: ActionCallback) {
        // Only an exception thrown by the call itself reaches onActionError; otherwise success is
        // reported right after the request is made.
        try {
            PushClient.getInstance(context).turnOnPush {

            }
            callback.onActionSuccess()
        } catch (e: Exception) {
            callback.onActionError(e)
        }
    }

    /**
     * The steps run in order: checkManifest, then initialize, then turnOnPush. An exception from
     * any of them abandons vivo and falls back to plan B.
     */
    private fun init(client: PushClient, context: Context) {
        try {
            client.checkManifest()
            client.initialize()
            client.turnOnPush { state ->
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> turnOnPush state = $state"
                )
                //成功状态码为:0
                if (state == 0) getToken(context)
            }
        } catch (e: Exception) {
            //未适配到VIVO手机，可添加对用商家的处理
            JoJoPushCore.me.initWithPlanB()
        }
    }

    /**
     * Called only after turnOnPush reports state 0. The id read from the client is passed straight
     * to bindPushToken.
     */
    private fun getToken(context:Context) {
        //获取regId
        val regId = PushClient.getInstance(context).getRegId()
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNewToken: $regId"
        )
        JoJoPushCore.me.bindPushToken(regId)
    }
}
