/*
 * Thin wrappers over the Umeng common SDK's UMConfigure, passing app key and channel through to
 * preInit and init, with init also taking device type and push secret.
 */
package com.jaltetro.lib.umeng

import android.content.Context

import com.umeng.commonsdk.UMConfigure

object UmengHelper {
    /**
     * Values meant for the deviceType argument of initUmeng.
     */
    const val DEVICE_TYPE_PHONE = 1
    const val DEVICE_TYPE_BOX = 2
    fun initUmengPreInit(
        context: Context,
        appKey: String,
        channel: String,
    ) {
        UMConfigure.preInit(context, appKey, channel)
    }

    fun initUmeng(
        context: Context,
        appKey: String,
        channel: String,
        deviceType: Int,
        pushSecret: String = "",
    ) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret)
    }
}
