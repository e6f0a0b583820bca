package com.jaltetro.lib.net

import com.jaltetro.lib.net.header.IHttpHeader
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * RetrofitManager 所需的网络客户端创建
 */
interface INetworkClient {
    /**
     * 创建Retrofit
     */
    fun createRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit

    /**
     * 创建Okhttp客户端,配置拦截器
     */
    fun createOkHttpClient(
        httpHeader: IHttpHeader,
        interceptors: List<Interceptor>? = null,
        isPrintLog: Boolean = true
    ): OkHttpClient

}
