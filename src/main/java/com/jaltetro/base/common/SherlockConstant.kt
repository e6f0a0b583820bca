/*
 * Holds constant values and picks per-environment identifiers. Most keys come from KeyStory calls.
 * The WeChat id, Bugly id and analytics server URL are chosen by comparing
 * NetworkManager.currentEnv() with "RELEASE". Bugly and analytics also check whether the app is a
 * debug build.
 */
package com.jaltetro.base.common

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.network.NetworkManager
import com.ralneza.nativelib.KeyStory

/**
 * 福尔摩斯常量
 **/
object SherlockConstant {

    // 数据库版本号
    const val DBClientNumber = 42

    /**
     * These are getters, not stored values, so each access calls KeyStory again.
     */
    val PRODUCT_KEY get() = KeyStory.productKey()
    val PRODUCT_SECRET get() = KeyStory.productSecret()
    val WX_APP_ID get() = KeyStory.wxAppId(false)
    val WX_APP_ID_DEBUG get() = KeyStory.wxAppId(true)
    val ALI_ONE_KEY get() = KeyStory.aliOneKey()
    private val BUGLY_APP_ID get() = KeyStory.buglyAppId(false)
    private val BUGLY_APP_ID_DEBUG get() = KeyStory.buglyAppId(true)
    val UM_APP_KEY get() = KeyStory.umAppKey()
    const val ICP_URL_CASE_NUMBER = "https://beian.miit.gov.cn/#/home"

    private const val SA_SERVER_URL = "https://sensors.analytics.example/sa?project=jojo_matrix"
    private const val SA_SERVER_URL_DEBUG = "https://sensors.analytics.example/sa?project=default"
    
    /**
     * Only the "RELEASE" environment gets the release id; every other environment gets the debug
     * id.
     */
    val wechatAppId: String
        get() = if (NetworkManager.currentEnv() == "RELEASE") {
            WX_APP_ID
        } else {
            WX_APP_ID_DEBUG
        }
    
    fun getBuglyId() : String {
        // A debug build always gets the debug id. A release build gets the release id only in the
        // "RELEASE" environment.
        return if (AppUtils.isAppDebug()) BUGLY_APP_ID_DEBUG else {
            if (NetworkManager.currentEnv() == "RELEASE") {
                BUGLY_APP_ID
            } else {
                BUGLY_APP_ID_DEBUG
            }
        }
    }
    
    fun getSaServerUrl() : String {
        // The release URL is returned only when the build is not debug and the environment is
        // "RELEASE".
        return if (AppUtils.isAppDebug() || NetworkManager.currentEnv() != "RELEASE") {
            SA_SERVER_URL_DEBUG
        } else SA_SERVER_URL
    }
    
}
