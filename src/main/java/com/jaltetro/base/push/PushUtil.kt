/*
 * Wraps the push SDK for the app. initPush starts the SDK with the log, storage and network
 * proxies and stores the deeplink handler. Login binds the user and registers an app lifecycle
 * listener, and logout unbinds the user and removes that listener. The listener records when the
 * app came to the foreground, and foregroundTime reads that to tell whether the app has been in
 * front for more than 1500 ms. A deeplink cached before initPush is handed to the handler when it
 * is injected.
 */
package com.jaltetro.base.push

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.sysaro.push.core.external.JoJoPush
import com.sysaro.push.core.external.JoJoPushConfig
import com.jaltetro.base.push.deeplink.IDeeplink
import timber.log.Timber

object PushUtil {

    private var mUserId: String? = null // 绑定用户Id
    private var mDeeplinkCache: String? = null // Deeplink缓存
    private var mDeeplink: IDeeplink? = null // Deeplink 实现类

    /** 进入前台的系统时间：-1 未注册监听，0 处于后台 **/
    private var foregroundSysTime: Long = -1

    // 未注册监听时为 true；处于后台时为 false；否则看进入前台是否已超过 1500ms
    val foregroundTime: Boolean
        get() {
            if (foregroundSysTime == -1L) {
                return true
            }
            if (foregroundSysTime == 0L) {
                return false
            }
            // For example, coming to the foreground at 10000 ms and reading at 11000 gives 1000,
            // so the result is false. Reading at 11600 gives 1600, so the result is true.
            val time = System.currentTimeMillis() - foregroundSysTime
            Timber.i("push >> foregroundTime >> $time  foregroundSysTime: $foregroundSysTime")
            return time > 1500
        }

    // App的生命周期监听
    private val appStatusListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            foregroundSysTime = System.currentTimeMillis()
        }

        override fun onBackground(activity: Activity) {
            foregroundSysTime = 0
        }
    }

    /**
     * 初始化
     */
    fun initPush(context: Context, deeplinkImpl: IDeeplink? = null) {
        Timber.i( "push >> initPush")
        // SDK 初始化
        JoJoPush.me.init(context, false, getJoJoPushConfig())
        // Deeplink 初始化
        mDeeplinkCache?.let { deeplinkImpl?.cacheDeeplink(it) }
        // The handler only receives a cache set before this call. A later setDeeplinkCache only
        // updates the stored string and does not reach the handler.
        mDeeplink = deeplinkImpl
    }

    /**
     * 用户登录上报
     */
    fun bindUserLoggedIn(userId: String) {
        // 注册
        Timber.i( "push >> bindUserLoggedIn 登录成功 userId: $userId")
        try {
            mUserId = userId
            JoJoPush.me.bindUserLoggedIn(userId)
            // Until the first foreground or background event after this registration,
            // foregroundSysTime stays -1 and foregroundTime reports true.
            AppUtils.registerAppStatusChangedListener(appStatusListener)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("push >> bindUserLoggedIn error: $e")
        }
    }

    /**
     * 用户退出登录上报
     */
    fun bindUserLogout() {
        Timber.i("push >> bindUserLogout 登出成功 userId: $mUserId")
        try {
            // 如果Id有效情况下再做解绑处理
            if (!mUserId.isNullOrEmpty()) JoJoPush.me.bindUserLogout(mUserId!!)
            // Neither foregroundSysTime nor mUserId is reset here, so foregroundTime keeps
            // answering from the last recorded event after logout.
            AppUtils.unregisterAppStatusChangedListener(appStatusListener)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("push >> bindUserLogout error: $e")
        }
    }

    private fun getJoJoPushConfig(): JoJoPushConfig {
        val config = JoJoPushConfig()
        config.logProxy = PushLogProxy()
        config.storageProxy = PushStorage()
        config.networkProxy = PushNetWork()
        return config
    }

    /**
     * 缓存 Deeplink
     */
    fun setDeeplinkCache(deeplinkCache: String) {
        mDeeplinkCache = deeplinkCache
    }
    /**
     * Throws until initPush has been called with a non-null handler.
     */
    fun getDeeplinkImpl(): IDeeplink = mDeeplink ?: throw RuntimeException("请先注入Deeplink实现类")
    /**
     * Checks the cache held by the injected handler, not mDeeplinkCache, and returns false when no
     * handler is set.
     */
    fun hasDeeplinkCache(): Boolean = (mDeeplink?.deeplinkCache()?.length ?: 0) > 0
}
