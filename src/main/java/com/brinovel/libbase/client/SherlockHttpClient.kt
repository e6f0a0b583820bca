/*
 * Holds one lazily built RetrofitManager, made with a null first argument, SherlockHttpHeader and
 * DefaultNetWorkClient. Both the manager and its OkHttpClient are exposed as static properties for
 * Java callers.
 */
package com.brinovel.libbase.client

import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.RetrofitManager
import okhttp3.OkHttpClient

object SherlockHttpClient {

    private val mRetrofitManager: RetrofitManager by lazy { RetrofitManager(null, SherlockHttpHeader(), DefaultNetWorkClient()) }

    @JvmStatic
    val retrofitManager: RetrofitManager
        get() = mRetrofitManager

    @JvmStatic
    val okHttpClient: OkHttpClient
        get() = mRetrofitManager.okHttpClient
}
