/*
 * Collects details about the host app for request parameters: the package name as appKey, a fixed
 * platform label, the SDK level and the app version. Both version getters read the app's own
 * PackageInfo and fall back to -1, or "-1", on any exception.
 */
package com.sysaro.push.core.internal.data

import android.content.Context
import android.os.Build

class HostAppInfo(val context: Context) {

    var platForm = "Android"
    var appKey = context.packageName
    var osVersion = Build.VERSION.SDK_INT
    fun getVersionCode(): Int {
        return try {
            val packName = context.packageName
            val packInfo =
                context.packageManager.getPackageInfo(packName, 0)
            packInfo?.versionCode ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    fun getVersionName(): String {
        return try {
            val packName = context.packageName
            val packInfo =
                context.packageManager.getPackageInfo(packName, 0)
            packInfo?.versionName ?: "-1"
        } catch (e: Exception) {
            "-1"
        }
    }
}
