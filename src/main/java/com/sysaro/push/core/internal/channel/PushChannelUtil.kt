/*
 * Chooses which installed push channel the library uses on this device. getInstalledPushManager
 * finds every JoJoPushManager implementation registered for ServiceLoader, and fails if there is
 * none. The caller then passes that list to getTargetPushManager. That method maps the oversea
 * flag, or otherwise the device brand, to a PushChannelEnum and returns the last installed manager
 * with that tag. Off the oversea path it falls back to the XIAOMI manager, and it throws when no
 * candidate exists.
 */
package com.sysaro.push.core.internal.channel

import android.os.Build
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.log.LogLevel
import java.util.ServiceLoader

object PushChannelUtil {


    /**
     * 找到当前库依赖的所有[JoJoPushManager]对象
     */
    fun getInstalledPushManager() = ServiceLoader.load(JoJoPushManager::class.java).let {
        val list = ArrayList<JoJoPushManager>()
        // Iterating the loader creates each provider in turn; each one is logged and kept in the
        // order it was found, which matters when several managers share a tag.
        it.forEach { p ->
            JoJoPushCore.me.log(
                LogLevel.DEBUG,
                JoJoPushConstant.TAG,
                "installed channel ${p.channelTag}"
            )
            list.add(p)
        }
        // An empty result means no channel module is on the classpath, so discovery fails loudly
        // instead of returning an empty list.
        return@let if (list.isNullOrEmpty()) throw RuntimeException("serviceLoader load fail. Please check dependencies")
        else list
    }





    /**
     * 根据设备找到目标渠道
     */
    fun getTargetPushManager(
        oversea: Boolean,
        installedPushInit: ArrayList<JoJoPushManager>
    ): JoJoPushManager {
        //找到这个设备所支持的PUSH服务商
        val targetPushChannelEnum = getTargetPushChannelEnum(oversea)
        //找到这个设备所支持的PUSH服务商
        val targetPushManager: JoJoPushManager
        //取出这个对象
        val targetItem = installedPushInit.findLast { i -> i.channelTag == targetPushChannelEnum }

        // Example: oversea is false and the brand is vivo, but only XIAOMI and HUAWEI managers are
        // installed; there is no VIVO match, so the XIAOMI manager is returned.
        return if (targetItem == null) {
            // On the oversea path there is no fallback, so a missing GOOGLE manager aborts with an
            // exception.
            if (oversea) {
                //如果是Google设备，但是没有依赖Google库报错给调用者
                throw RuntimeException("google fmc not install!")
            }
            //如果不是Google设备找到最基础的小米PUSH作为兜底
            val plan =
                installedPushInit.find { i -> i.channelTag == PushChannelEnum.XIAOMI }
            targetPushManager = plan
                ?: throw RuntimeException("find target channel fail. Please check config") //如果最基础的小米PUSH也没有找到，就立刻报错给调用者
            return targetPushManager
        } else {
            //找到这个设备所支持的PUSH服务商
            targetPushManager = targetItem
            return targetItem
        }

    }

    /**
     * 根据品牌型号找到目标channel
     */
    private fun getTargetPushChannelEnum(oversea: Boolean): PushChannelEnum {
        if (oversea) {
            return PushChannelEnum.GOOGLE
        } else {
            // The brand string is logged so the chosen channel can be checked against the device.
            val brand = Build.BRAND
            JoJoPushCore.me.log(
                LogLevel.DEBUG,
                JoJoPushConstant.TAG,
                "android.os.Build.BRAND = $brand"
            )
            return when {
                // Every brand comparison ignores case, so "Honor" and "HONOR" both map to HUAWEI.
                brand.equals("HUAWEI", true) or brand.equals("HONOR", true) -> {
                    PushChannelEnum.HUAWEI
                }
                brand.equals(
                    "vivo",
                    true
                ) -> {
                    PushChannelEnum.VIVO
                }
                brand.equals(
                    "meizu",
                    true
                ) -> {
                    PushChannelEnum.MEIZU
                }
                // Four brand names share the OPPO channel.
                brand.equals("realme", true) or
                        brand.equals("oppo", true) or
                        brand.equals(
                            "oneplus",
                            true
                        ) or brand.equals(
                    "oplus",
                    true
                ) -> {
                    PushChannelEnum.OPPO
                }
                else -> {
                    // Any brand not listed above maps to XIAOMI, the same channel
                    // getTargetPushManager uses as its fallback.
                    PushChannelEnum.XIAOMI
                }
            }
        }
    }
}
