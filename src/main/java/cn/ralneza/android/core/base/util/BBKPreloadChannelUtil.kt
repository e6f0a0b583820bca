/*
 * Reads the channel for this device from a file under /data/etc/appchannel/ named after the app's
 * package, and returns an empty string when anything thrown stops the read.
 */
package cn.ralneza.android.core.base.util

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils

/**
 * BBKPreloadChannelUtil
 */
class BBKPreloadChannelUtil : PreloadChannelProvider {
    override fun getPreloadChannel(): String {
        return try {
            //BBK
            val packageName = AppUtils.getAppPackageName()
            // Dots are removed from the package name, so a package a.b.c maps to
            // /data/etc/appchannel/abc.txt.
            val path =  "/data/etc/appchannel/" + packageName.replace(".","") + ".txt"
            LogUtils.d(path)
            val result = FileIOUtils.readFile2String(path)
            result
        } catch (t: Throwable) {
            //ignore
            ""
        }
    }
}
