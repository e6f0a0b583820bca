/*
 * Implements the HUAWEI channel of JoJoPushManager on top of HMS. init starts a chain that fetches
 * the AAID asynchronously. On success it requests a push token on a background thread, using the
 * HMS app id read from manifest meta-data. A non-empty token is passed to
 * JoJoPushCore.bindPushToken. Any failure while getting the token hands control to
 * JoJoPushCore.initWithPlanB, while an AAID failure is only logged.
 */
package com.sysaro.push.hms

import android.content.Context
import android.content.pm.PackageManager
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

class JoJoHuaweiPushManager : JoJoPushManager {
    private val TAG = "JoJoPush_HMS"

    override val channelTag: PushChannelEnum
        get() = PushChannelEnum.HUAWEI

    override fun init(context: Context) {
        getAAID(context)
    }

    /**
     * Success is reported as soon as turnOnPush returns without throwing; nothing waits for the
     * outcome of the request it starts.
     */
    override fun turnOnPush(context: Context, callback: ActionCallback) {
        try {
            HmsMessaging.getInstance(context).turnOnPush()
            callback.onActionSuccess()
        } catch (e: Exception) {
            callback.onActionError(e)
        }
    }


    private fun getAAID(context: Context) {
        HmsInstanceId.getInstance(context).aaid
            .addOnSuccessListener {
                val aaId: String? = it.id
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "${TAG} -> get aaid succeed, aaid = $aaId"
                )
                // The token is only requested after the AAID succeeds, so an AAID failure leads to
                // neither a token nor a Plan B call.
                getToken(context)
            }
            .addOnFailureListener {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "${TAG} -> get aaid error, ${it.message}"
                )
            }
    }

    private fun getToken(context: Context) {
        JoJoPushCore.me.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "$TAG -> getToken")
        // HmsInstanceId.getToken blocks, so it runs on its own thread, and bindPushToken and
        // initWithPlanB are then called off the main thread.
        Thread {
            try {
                val appId = getHMSAppId(context)
                //第二个字段是固定的 Scope ID
                val token =
                    HmsInstanceId.getInstance(context).getToken(
                        appId,
                        "HCM"
                    )
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> getToken succeed, token = $token"
                )

                if (!token.isNullOrEmpty()) {
                    JoJoPushCore.me.bindPushToken(token)
                }
            } catch (e: Exception) {
                JoJoPushCore.me.log(
                    LogLevel.DEBUG,
                    JoJoPushConstant.TAG,
                    "$TAG -> getToken error, ${e.message}"
                )
                // Any exception in this block, including a missing app id from getHMSAppId, leads
                // to initWithPlanB.
                JoJoPushCore.me.initWithPlanB()
            }
        }.start()
    }


    private fun getHMSAppId(context: Context): String {
        // The value is read from the application's manifest meta-data under the key
        // JoJoPushConstant.HUAWEI_APPID.
        val huaweiAppId =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).let { info ->
                info.metaData.getString(JoJoPushConstant.HUAWEI_APPID)
            }
        // A missing or empty value throws, and getToken catches that and turns it into
        // initWithPlanB.
        if (huaweiAppId.isNullOrEmpty()) {
            throw RuntimeException("please configure meta-data ${JoJoPushConstant.HUAWEI_APPID} in your " +
                    "AndroidManifest.xml")
        }
        return huaweiAppId
    }
}
