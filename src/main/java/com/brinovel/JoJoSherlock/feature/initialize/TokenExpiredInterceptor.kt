/*
 * An OkHttp interceptor that turns exceptions from proceed into synthetic responses rather than
 * letting them propagate. It then inspects the JSON body of HTTP 200 responses for a status of
 * 1001 or 1005. In the main process, either value logs the account out and emits a token-expired
 * event on a main-thread scope. The response is returned to the caller, whether it is real or
 * synthetic.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.ProcessUtils
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.account.login.AccountHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset

class TokenExpiredInterceptor : Interceptor {

    private val utf8 = Charset.forName("UTF-8")

    /**
     * Created on first use by a matching response; launches on it run on the main dispatcher.
     */
    private val mainScope by lazy {
        MainScope()
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Timber.e("TokenExpiredInterceptor 异常 >> $e")

            //将拦截到的网络异常当成正常响应返回
            var resMessage = ""
            // Example: a SocketTimeoutException becomes code 408 with a body of "{}". Downstream
            // code therefore sees a failed response rather than an exception, and because only 200
            // is inspected below, these synthetic responses skip the status check.
            var resCode = 0

            when (e) {
                is SocketTimeoutException -> {
                    resMessage = "请求超时"
                    resCode = 408
                }
                is UnknownHostException -> {
                    resMessage = "域名无法解析"
                    resCode = 410
                }
                else -> {
                    resMessage = e.message ?: "网络请求异常"
                    resCode = 400
                }
            }

            Response.Builder().code(resCode)
                .message(resMessage)
                .request(request)
                .body("{}".toResponseBody())
                .protocol(Protocol.HTTP_1_1)
                .build()
        }

        if (response.code == HttpURLConnection.HTTP_OK) {
            val responseBody = response.body
            if (null != responseBody) {
                val source = responseBody.source()
                val contentType = responseBody.contentType()
                // Only content types beginning with application/json are read; all other bodies
                // pass through untouched.
                if (null != contentType && contentType.toString().startsWith("application/json")) {
                    // The whole body is buffered, and the code parses a clone of that buffer, so
                    // the original bytes stay unread for the caller.
                    source.request(Long.MAX_VALUE) // Buffer the entire body
                    val buffer = source.buffer

                    try {
                        val json = JSONObject(buffer.clone().readString(utf8))
                        // A missing status becomes -1, which matches neither value.
                        val status = json.optInt("status", -1)
                        if (status == 1001 || status == 1005) {
                            // Limited to the main process, so other processes using this
                            // interceptor neither log out nor emit the event.
                            if (ProcessUtils.isMainProcess()) {
                                AccountHelper.logout()
                                mainScope.launch {
                                    TokenExpiredFlow.emitTokenExpired()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e("token校验 response error ==> $e")
                    }
                }
            }
        }

        return response
    }

}
