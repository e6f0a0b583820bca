package com.jaltetro.lib.net.log

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * 请求日志：方法、地址、响应码与耗时
 */
class OkHttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Timber.tag(TAG).d("--> ${request.method} ${request.url}")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Timber.tag(TAG).e("<-- HTTP FAILED: ${request.url} $e")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Timber.tag(TAG).d("<-- ${response.code} ${request.url} (${tookMs}ms)")
        return response
    }

    companion object {
        private const val TAG = "OkHttp"
    }
}
