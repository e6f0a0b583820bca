/*
 * Reads an Android system property through reflection on android.os.SystemProperties and returns
 * the caller's default whenever no usable value comes back.
 */
package cn.ralneza.android.core.base.util.deviceutils

import android.annotation.SuppressLint
import android.text.TextUtils

object SystemUtils {
    /**
     * 获取系统属性
     *
     * @param property     属性名称
     * @param defaultValue 默认值
     * @return 系统属性
     */
    fun getSystemProperties(
        property: String,
        defaultValue: String
    ): String {
        var result = defaultValue
        try {
            @SuppressLint("PrivateApi") val clazz = Class.forName("android.os.SystemProperties")
            val value = clazz.getDeclaredMethod("get", String::class.java).invoke(clazz, property) as String
            // TextUtils.isEmpty treats null and "" alike, so both give the default.
            result = if (!TextUtils.isEmpty(value)) value else defaultValue
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }
}
