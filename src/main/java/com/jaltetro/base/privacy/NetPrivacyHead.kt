/*
 * Holds the TM-UserAgent headers that PrivacyHelper's OkHttp interceptor adds to agreement
 * requests. The map is filled once, when the object is first accessed, so channel and version are
 * read from InfoManager at that moment and are not refreshed later.
 */
package com.jaltetro.base.privacy

import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.lib.info.InfoManager

object NetPrivacyHead {
    val privacyHeaderMap = hashMapOf<String, String>().apply {
        put("TM-UserAgent-appBundleIdentifier", "com.example.app")
        put("TM-UserAgent-appChannel", InfoManager.getAppInfo().channel)
        put("TM-UserAgent-appIdentityVersion", InfoManager.getAppInfo().versionName)
        put("TM-UserAgent-deviceOS", "android")
        put("TM-UserAgent-productKey", SherlockConstant.PRODUCT_KEY)
        put("TM-UserAgent-productSecretKey", SherlockConstant.PRODUCT_SECRET)
        put("TM-UserAgent-productVersion", InfoManager.getAppInfo().versionName)
    }
}
