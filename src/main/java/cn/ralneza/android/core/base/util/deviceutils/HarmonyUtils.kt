/*
 * Detects HarmonyOS by reflectively asking a Huawei system class for its OS brand, and reads the
 * Harmony version from a system property through SystemUtils.
 */
package cn.ralneza.android.core.base.util.deviceutils

import android.annotation.SuppressLint

/**
 * 鸿蒙系统工具类
 */
object HarmonyUtils {

    private const val HARMONY_OS = "harmony"

    /**
     * 当前设备是否为华为鸿蒙系统
     *
     * @return true-是；false-否
     */
    fun isHarmonyOS(): Boolean {
        var result = false
        try {
            @SuppressLint("PrivateApi") val clazz = Class.forName("com.huawei.system.BuildEx")
            val method = clazz.getMethod("getOsBrand")

            val classLoader = clazz.classLoader

            // The brand is compared only when the class came from a loader with no parent, so a
            // copy of the class loaded through an app-level loader chain gives false.
            if (classLoader != null && classLoader.parent == null) {
                // getOsBrand is called without arguments on the class object, and the match is
                // exact and case-sensitive.
                result = HARMONY_OS == method.invoke(clazz)
            }
        } catch (ignore: Exception) {
        }
        return result
    }

    /**
     * 获取鸿蒙系统版本号
     *
     * @return 鸿蒙系统版本号
     */
    fun getHarmonyVersion(): String {
        return SystemUtils.getSystemProperties("hw_sc.build.platform.version", "unknown")
    }
}
