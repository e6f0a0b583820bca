/*
 * Reads values from the app's manifest meta-data by key; the constants name the keys and two
 * package names. getMetadataValue fetches ApplicationInfo with GET_META_DATA on every call and
 * returns the entry's toString, so numeric or boolean entries come back as text. A missing key, or
 * any exception thrown during the lookup, yields defaultValue, which is null unless given.
 */
package com.jaltetro.biz.webview.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

object ManifestDataTool {

    const val WEB_APP_FROM = "WEB_APP_FROM"
    const val PRODUCT_KEY = "PRODUCT_KEY"
    const val PRODUCT_SECRET_KEY = "PRODUCT_SECRET_KEY"
    const val QQ_KEY = "QQ_KEY"
    const val WECHAT_KEY = "WECHAT_KEY"
    const val XUNFEI_KEY = "XUNFEI_KEY"
    const val BUGLY_RELEASE_APP_ID = "BUGLY_RELEASE_APP_ID"
    const val BUGLY_DEBUG_APP_ID = "BUGLY_DEBUG_APP_ID"
    const val SENSOR_APP_NAME = "SENSOR_APP_NAME"
    const val SENSOR_LOB = "SENSOR_LOB"
    const val READ_PACKAGE = "com.braronix.JalteTro"
    const val WRITING_PACKAGE = "com.jj.writing"
    const val UMENG_MESSAGE_SECRET = "UMENG_MESSAGE_SECRET"
    const val UMENG_APPKEY = "UMENG_APPKEY"

    fun getMetadataValue(key: String, defaultValue: String? = null): String? {
        return try {
            val info: ApplicationInfo = Utils.getApp().packageManager
                .getApplicationInfo(
                    Utils.getApp().packageName,
                    PackageManager.GET_META_DATA
                )
            // A null metaData bundle throws here and is caught below, so the caller gets
            // defaultValue.
            val value: Any = info.metaData.get(key) ?: return defaultValue
            value.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            defaultValue
        }
    }
}
