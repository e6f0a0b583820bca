/*
 * Connects the shared push core to the OPPO Heytap push SDK. init first checks
 * HeytapPushManager.isSupportPush, and on devices without support the core falls back through
 * initWithPlanB. Otherwise the SDK is initialised and registered with the app key and secret read
 * from manifest meta-data. The anonymous callback receives the registration results: a successful
 * onRegister requests the push status and binds the registerId through
 * JoJoPushCore.me.bindPushToken, while the other callbacks only log. turnOnPush asks the SDK to
 * request notification permission and reports through the ActionCallback.
 */
package com.sysaro.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

/**
 *
 * @Description OPPO推送管理器
 *
 */
class OPPOPushManager : JoJoPushManager {

    private val TAG = "JoJoPush_OPPO"

    override fun init(context: Context) {
        if (HeytapPushManager.isSupportPush(context)) {
            initOppoPush(context)
        } else {
            JoJoPushCore.me.initWithPlanB()
        }
    }

    override val channelTag = PushChannelEnum.OPPO

    /**
     * Success here means the permission request was issued without throwing, not that the user
     * granted it.
     */
    override fun turnOnPush(context: Context, callback: ActionCallback) {
        try {
            HeytapPushManager.requestNotificationPermission()
            callback.onActionSuccess()
        } catch (e: Exception) {
            callback.onActionError(e)
        }
    }

    /**
     *
     * @Description OPPO推送初始化、注册
     *
     */
    private fun initOppoPush(context: Context) {
        // HeytapPushManager.init must run before register. The manifest lookups below throw
        // RuntimeException on a missing key, and nothing here catches it, so it propagates out of
        // init.
        HeytapPushManager.init(context, true)
        val appKey = getStringFromManifest(context, JoJoPushConstant.OPPO_APP_KEY)
        val appSecret = getStringFromManifest(context, JoJoPushConstant.OPPO_APP_SECRET)
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> appKey = $appKey"
        )
        // Only a mask is logged, so the secret value itself never reaches the log.
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> appSecret = ***"
        )
        HeytapPushManager.register(
            context,
            appKey,
            appSecret,
            object : ICallBackResultService {
                override fun onRegister(code: Int, registerId: String?) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> onRegister: code = $code, registerId = $registerId"
                    )
                    // Only code 0 with a non-null id binds a token; for example, code 0 with a
                    // null registerId, or any non-zero code, is only logged above.
                    if (code == 0 && null != registerId) {
                        // The answer arrives in onGetPushStatus below, which only logs the result
                        // code.
                        HeytapPushManager.getPushStatus()
                        JoJoPushCore.me.bindPushToken(registerId)
                    }
                }

                // The remaining callbacks only log; onUnRegister, onSetPushTime and onError drop
                // their status and message arguments.
                override fun onUnRegister(code: Int) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> onUnRegister: "
                    )
                }

                override fun onSetPushTime(code: Int, status: String?) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> onSetPushTime: "
                    )
                }

                override fun onGetPushStatus(code: Int, status: Int) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> onGetPushStatus: $code"
                    )
                }

                override fun onGetNotificationStatus(code: Int, status: Int) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> onGetNotificationStatus: $code"
                    )
                }

                override fun onError(code: Int, errMsg: String?) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> onError: "
                    )
                }
            }
        )
    }

    /**
     *
     * @Description 从AndroidManifest中获取需要的配置数据
     *
     */
    private fun getStringFromManifest(context: Context, key: String): String {
        // Shared by both key lookups; a null or empty value raises RuntimeException naming the
        // missing key.
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val value = applicationInfo.metaData.getString(key)
        if (value.isNullOrEmpty()) {
            throw RuntimeException("please configure meta-data $key in your AndroidManifest.xml")
        }
        return value
    }
}
