/*
 * Reports the OS name and version, giving Harmony values when HarmonyUtils detects HarmonyOS and
 * Android values otherwise; each call runs that reflective check again.
 */
package cn.ralneza.android.core.base.util.deviceutils

import android.os.Build

/**
 * 设备系统工具类
 */
object DeviceUtils {
    private const val HARMONY_OS = "Harmony"
    private const val Android_OS = "Android"
    /**
     * 获取系统名称
     *
     * @return Android/Harmony
     */
    fun getSystemName(): String {
        return if (HarmonyUtils.isHarmonyOS()) HARMONY_OS else Android_OS
    }

    /**
     * 获取系统版本号
     *
     * @return 返回系统版本号，Android/HarmonyOS
     */
    fun getSystemVersion(): String {
        return if (HarmonyUtils.isHarmonyOS()) {
            // Comes from a system property and falls back to "unknown" when that property is empty
            // or cannot be read.
            HarmonyUtils.getHarmonyVersion()
        } else {
            Build.VERSION.RELEASE
        }
    }
}
