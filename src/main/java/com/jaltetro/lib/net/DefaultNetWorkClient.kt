/*
 * Builds the OkHttp client and Gson-backed Retrofit that RetrofitManager uses. The client gets
 * ten-second timeouts and, in debug builds only, TLS settings from SSLSocketClient. Its
 * application interceptors go in a fixed order: common headers, then caller interceptors, then
 * logging when isPrintLog is set.
 */
package com.jaltetro.lib.net

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.header.JoJoCommonHeaderInterceptor
import com.jaltetro.lib.net.log.OkHttpLogInterceptor
import com.jaltetro.lib.net.ssl.SSLSocketClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class DefaultNetWorkClient : INetworkClient {
    override fun createRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    override fun createOkHttpClient(
        httpHeader: IHttpHeader,
        interceptors: List<Interceptor>?,
        isPrintLog: Boolean
    ): OkHttpClient {
        // A read, write or connect step that takes longer than 10 seconds fails with
        // SocketTimeoutException, which the common header interceptor turns into a synthetic 408
        // response.
        val httpClientBuilder = OkHttpClient.Builder()
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
        if (AppUtils.isAppDebug()) {
            //调试包使用自定义的证书校验
            httpClientBuilder.sslSocketFactory(
                SSLSocketClient.getSSLSocketFactory(),
                SSLSocketClient.getTrustManager()
            )
            httpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        }
        //通用Header实现
        httpClientBuilder.addInterceptor(JoJoCommonHeaderInterceptor(httpHeader))
        // Interceptors run in the order added, so caller interceptors already see the common
        // headers, and their exceptions reach the header interceptor's catch.
        interceptors?.forEach {
            httpClientBuilder.addInterceptor(it)
        }
        if (isPrintLog) {
            httpClientBuilder.addInterceptor(OkHttpLogInterceptor())
        }
        return httpClientBuilder.build()
    }

    companion object {
        private const val TIMEOUT_READ = 10L
        private const val TIMEOUT_WRITE = 10L
        private const val TIMEOUT_CONNECT = 10L
    }
}
