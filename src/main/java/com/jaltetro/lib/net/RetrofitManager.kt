/*
 * Builds one OkHttpClient and then one Retrofit through the given INetworkClient, in that order
 * because Retrofit needs the client; createService makes API proxies from that single Retrofit.
 */
package com.jaltetro.lib.net

import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.switcher.EnvironmentSwitcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitManager(
    switcher: EnvironmentSwitcher?,
    header: IHttpHeader,
    networkClient: INetworkClient,
    interceptors: List<Interceptor>? = null,
    isPrintLog: Boolean = true
) {

    val okHttpClient: OkHttpClient
    val retrofit: Retrofit

    init {
        okHttpClient = networkClient.createOkHttpClient(header, interceptors, isPrintLog)
        // With no switcher, or a null URL from it, the fixed default base URL is used.
        val url = switcher?.getUrl() ?: "https://api.service.example"
        retrofit = networkClient.createRetrofit(url, okHttpClient)
    }

    fun <T> createService(clz: Class<T>): T {
        return retrofit.create(clz)
    }
}
