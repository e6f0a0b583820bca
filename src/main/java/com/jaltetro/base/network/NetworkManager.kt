/*
 * Holds one process-wide RetrofitManager built from an environment switcher and a header object,
 * and exposes it for creating services and reading the OkHttpClient. initialize must run first,
 * because every other member except envStrToInt and currentEnv reads a lateinit field and throws
 * UninitializedPropertyAccessException before then. switchEnv and updateCache change the shared
 * switcher and header in place instead of rebuilding the manager.
 */
package com.jaltetro.base.network

import com.jaltetro.base.network.header.HttpHeaderImpl
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.RetrofitManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Sherlock管理类
 */
object NetworkManager {

    /**
     * The same switcher and header instances are passed to RetrofitManager in initialize, so later
     * changes through switchEnv and updateCache act on objects it holds.
     */
    private lateinit var mSherlockSwitcher: SherlockSwitcher
    private lateinit var mSherlockHttpHeader: HttpHeaderImpl
    private lateinit var mRetrofitManager: RetrofitManager

    fun initialize(
        env: String = "RELEASE",
        productKey: String = "",
        productSecret: String = "",
        channel: String = "ralneza",
        userToken: String? = null,
        interceptors: List<Interceptor>? = null,
    ) {
        // The environment is set on the switcher before the switcher is handed to RetrofitManager.
        mSherlockSwitcher = SherlockSwitcher().apply {
            switcherEnvironment(envStrToInt(env))
        }
        mSherlockHttpHeader = HttpHeaderImpl(
            productKey,
            productSecret,
            channel,
            userToken
        )
        mRetrofitManager = RetrofitManager(
            mSherlockSwitcher,
            mSherlockHttpHeader,
            DefaultNetWorkClient(),
            interceptors,
            true
        )
    }

    fun getRetrofitManager(): RetrofitManager {
        return mRetrofitManager
    }

    fun getOkHttpClient(): OkHttpClient {
        return mRetrofitManager.okHttpClient
    }

    /**
     * 创建Retrofit接口
     *
     * @param service Retrofit接口
     */
    fun <T> createService(service: Class<T>): T {
        return mRetrofitManager.createService(service)
    }

    /**
     * 环境名转为切换器的环境编号，未知的按正式环境处理
     */
    fun envStrToInt(env: String): Int {
        // Matching is exact and case-sensitive: "FAT" gives 1, but "fat" or any unknown name falls
        // through to 0.
        return when (env) {
            "DEV" -> 2
            "FAT" -> 1
            "UAT" -> 3
            else -> 0
        }
    }

    fun currentEnv(): String {
        return EnvironmentManager.getEnv()
    }

    fun switchEnv(env: String) {
        EnvironmentManager.setEnv(env)
        // This updates both EnvironmentManager, which currentEnv reads, and the switcher, so the
        // reported and selected environments stay in step.
        mSherlockSwitcher.switcherEnvironment(envStrToInt(env))
    }

    fun updateCache(token: String? = null) {
        // A null token clears the stored token on the shared header object.
        mSherlockHttpHeader.userToke = token
    }
}
