/*
 * Returns the platform's default WebView user agent for the app context, or an empty string when
 * the call throws or returns null.
 */
package com.jaltetro.lib.net.utils

import android.webkit.WebSettings
import com.blankj.utilcode.util.Utils

/**
 * 获取设备信息
 */
object DeviceInfoUtils {

    /**
     * 默认UA
     */
    fun getDefaultUA(): String {
        var userAgent = ""
        try {
            userAgent = WebSettings.getDefaultUserAgent(Utils.getApp()) ?: ""
        } catch (ignore: Exception) {
        }
        return userAgent
    }
}
