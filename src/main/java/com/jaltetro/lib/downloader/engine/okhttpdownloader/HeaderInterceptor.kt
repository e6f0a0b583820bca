package com.jaltetro.lib.downloader.engine.okhttpdownloader

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 下载请求头：不压缩（保证 Content-Length 与 Range 续传按原始字节计算）
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept-Encoding", "identity")
            .build()
        return chain.proceed(request)
    }
}
