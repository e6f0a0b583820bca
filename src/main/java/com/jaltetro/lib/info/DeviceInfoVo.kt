/*
 * Describes the device. deviceId defaults to DeviceIdHelper2's UUID for the app, and isPad
 * defaults to DeviceUtils.isTablet().
 */
package com.jaltetro.lib.info

import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper2
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import kotlin.text.substringAfter

data class DeviceInfoVo(
    val deviceName: String,
    val deviceBrand: String,
    val deviceModel: String,
    val deviceAndroidOS: String,
    var deviceId: String = DeviceIdHelper2.getInstance().getUUID(Utils.getApp()),
    val isPad: Boolean = DeviceUtils.isTablet()
) {
    /**
     * Gives the text after the first '=' in deviceId, or the whole ID when it has none.
     */
    val deviceIdNoNess: String
        get() = deviceId.substringAfter("=")
}
