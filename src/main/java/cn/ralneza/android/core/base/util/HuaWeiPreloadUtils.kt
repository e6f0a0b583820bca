/*
 * Reads the system property "ro.channel." followed by the app package name through reflection on
 * android.os.SystemProperties, and returns an empty string on any failure.
 */
package cn.ralneza.android.core.base.util

import com.blankj.utilcode.util.AppUtils

class HuaWeiPreloadUtils : PreloadChannelProvider {
    override fun getPreloadChannel(): String {
        var ret: String
        try {
            val mClassType = Class.forName("android.os.SystemProperties")
            val getMethod = mClassType.getDeclaredMethod("get", String::class.java)
            ret = getMethod.invoke(mClassType, "ro.channel." + AppUtils.getAppPackageName()) as String
        } catch (e: Exception) {
            ret = ""
        }
        return ret
    }
}
