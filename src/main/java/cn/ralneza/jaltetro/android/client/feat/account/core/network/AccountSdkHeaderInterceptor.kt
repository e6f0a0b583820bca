/*
 * Adds the account SDK version header to each request passing through OkHttp unless the request
 * already has one, then forwards a copy with the rebuilt headers.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import android.util.ArrayMap
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

class AccountSdkHeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Copy the existing headers; a repeated name keeps its last value
        val headers = ArrayMap<String, String>()
        for ((name, value) in request.headers) {
            headers[name] = value
        }
        if (!headers.containsKey("TM-UserAgent-accountSDKVersion")) {
            headers["TM-UserAgent-accountSDKVersion"] = "3.0.20.4".replace("-SNAPSHOT","")
        }
        // The rebuilt header set replaces all original headers, so repeated names reach the server
        // with only their last value.
        return chain.proceed(chain.request().newBuilder().headers(headers.toHeaders()).build())
    }
}
