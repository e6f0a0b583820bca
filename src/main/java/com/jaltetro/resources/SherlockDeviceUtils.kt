/*
 * Sorts the device into Pad, TV or Phone, and checks whether any of its reported CPU ABIs is
 * 64-bit.
 */
package com.jaltetro.resources

import android.os.Build
import com.blankj.utilcode.util.Utils
import com.jaltetro.resources.autosize.DeviceAutoUtils
import timber.log.Timber

/**
 * 福尔摩斯 DeviceUtils
 */
object SherlockDeviceUtils {
    @Volatile
    private var deviceType: String? = null

    /**
     * 获取设备类型
     */
    @JvmStatic
    @Synchronized
    fun getDeviceType(): String {
        // When the field is null, the value comes from getDeviceTypeStr.
        return deviceType ?: synchronized(this) {
            val deviceTypeStr = deviceType ?: getDeviceTypeStr()
            deviceTypeStr
        }
    }

    private fun getDeviceTypeStr(): String {
        // The order of checks decides ties: a TV with a large or larger screen layout is reported
        // as "Pad", because isPad runs first.
        return when {
            //是平板
            DeviceAutoUtils.isPad() -> {
                "Pad"
            }
            //是电视
            isTV() -> {
                "TV"
            }
            //默认为手机
            else -> "Phone"
        }
    }

    private fun isTV(): Boolean {
        // The leanback feature is the Android TV system feature flag.
        return Utils.getApp().packageManager.hasSystemFeature("android.software.leanback")
    }

    @JvmStatic
    fun isOnly32BitDevice(): Boolean {

        // 获取设备支持的CPU架构列表
        val cpuAbis = listOf(
            Build.SUPPORTED_ABIS,
            Build.SUPPORTED_32_BIT_ABIS,
            Build.SUPPORTED_64_BIT_ABIS
        ).flatMap { it.asIterable() }
            .toSet()

        Timber.i("cpuAbis >> $cpuAbis")

        // 检查设备支持的CPU架构列表是否只包含32位架构
        if (cpuAbis.isEmpty()) {
            // An empty ABI list counts as 32-bit only.
            return true
        }
        for (cpuAbi in cpuAbis) {
            // This is a substring test: "arm64-v8a" and "x86_64" return false, while "armeabi-v7a"
            // lets the loop go on.
            if (cpuAbi.contains("64")) {
                return false
            }
        }
        return true
    }
}
