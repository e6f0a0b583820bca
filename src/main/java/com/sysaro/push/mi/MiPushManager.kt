/*
 * Connects the shared push core to the Xiaomi SDK. init registers with MiPushClient using the app
 * id and key read from the application's manifest meta-data. It then routes the SDK's own log
 * output into JoJoPushCore.me.log. An exception from registerPush switches the core to
 * initWithPlanB. turnOnPush calls MiPushClient.enablePush and reports the outcome through the
 * ActionCallback.
 */
package com.sysaro.push.mi

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

/**
 *
 * @Description 小米推送管理器
 *
 */
class MiPushManager : JoJoPushManager {

    private val TAG = "JoJoPush_MI"

    /**
     * Registration runs before logger setup, so anything the SDK logs during registerPush is not
     * yet routed through the custom logger.
     */
    override fun init(context: Context) {
        initPush(context)
        initLogger(context)
    }

    override val channelTag = PushChannelEnum.XIAOMI

    /**
     * Success is reported as soon as enablePush returns without throwing; any exception goes to
     * onActionError instead.
     */
    override fun turnOnPush(context: Context, callback: ActionCallback) {
        try {
            MiPushClient.enablePush(context)
            callback.onActionSuccess()
        } catch (e: Exception) {
            callback.onActionError(e)
        }
    }

    /**
     *
     * @Description 读取清单中配置的appId和appKey并注册小米推送，注册异常时走备用方案
     *
     */
    private fun initPush(context: Context) {
        // Both lookups run before the try block, so a missing appId or appKey throws
        // RuntimeException out of init rather than falling back to initWithPlanB.
        val appId = getAppId(context)
        val appKey = getAppKey(context)
        try {
            MiPushClient.registerPush(context, appId, appKey)
        } catch (e: Exception) {
            JoJoPushCore.me.initWithPlanB()
        }
    }

    /**
     *
     * @Description 日志管理
     *
     */
    private fun initLogger(context: Context) {
        // Plain messages are logged at debug level and messages with a throwable at error level.
        // setTag is ignored, so all output carries this class's tag. A null content with a
        // non-null throwable still logs the throwable's message.
        val loggerInterface = object : LoggerInterface {
            override fun setTag(tag: String?) {
            }

            override fun log(content: String?) {
                if (content != null) {
                    JoJoPushCore.me.log(
                        LogLevel.DEBUG,
                        JoJoPushConstant.TAG,
                        "$TAG -> sdkLog: $content"
                    )
                }
            }

            override fun log(content: String?, t: Throwable?) {
                if (content != null) {
                    JoJoPushCore.me.log(
                        LogLevel.ERROR,
                        JoJoPushConstant.TAG,
                        "$TAG -> sdkLog: $content"
                    )
                }
                if (t != null) {
                    JoJoPushCore.me.log(
                        LogLevel.ERROR,
                        JoJoPushConstant.TAG,
                        "$TAG -> sdkLogThrow: ${t.message}"
                    )
                }
            }
        }
        Logger.setLogger(context, loggerInterface)
    }

    /**
     *
     * @Description 获取MI的APPID
     *
     */
    private fun getAppId(context: Context): String {
        val applicationInfo = getApplicationInfo(context)
        val appId = applicationInfo.metaData.getString(JoJoPushConstant.XIAOMI_APPID)
        // A missing key and an empty string both count as unconfigured and stop initialisation
        // with an exception naming the key.
        if (appId.isNullOrEmpty()) {
            throw RuntimeException("please configure meta-data ${JoJoPushConstant.XIAOMI_APPID} in your AndroidManifest.xml")
        }
        return appId
    }

    /**
     *
     * @Description 获取MI的APPKEY
     *
     */
    private fun getAppKey(context: Context): String {
        val applicationInfo = getApplicationInfo(context)
        val appKey = applicationInfo.metaData.getString(JoJoPushConstant.XIAOMI_APPKEY)
        if (appKey.isNullOrEmpty()) {
            throw RuntimeException("please configure meta-data ${JoJoPushConstant.XIAOMI_APPKEY} in your AndroidManifest.xml")
        }
        return appKey
    }

    /**
     *
     * @Description 获取AndroidManifest.xml中的<application>节点数据
     *
     */
    private fun getApplicationInfo(context: Context): ApplicationInfo {
        // GET_META_DATA is needed for metaData to be filled in; each of the two key lookups
        // queries the package manager again.
        return context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    }
}
