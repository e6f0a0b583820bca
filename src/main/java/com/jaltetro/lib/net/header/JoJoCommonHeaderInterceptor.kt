/*
 * Adds the shared tm- headers to every request and turns exceptions from the rest of the chain
 * into synthetic error responses. intercept first fills a map from addCommonHeaderInfo. The
 * request's own headers then overwrite entries, and IHttpHeader's global headers overwrite both.
 * Finally the map replaces the request's headers. IHttpHeader, app and device values are read on
 * every request, so a changed token takes effect on the next call.
 */
package com.jaltetro.lib.net.header

import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.jaltetro.lib.net.encrypt.JoJoHttpEncrypt
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_APPLICATION_IDENTIFYING
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_APP_CHANNEL
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_APP_IDENTITY_VERSION
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_APP_USER_AUTH_TOKEN
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_DEVICE_MODEL
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_DEVICE_OS
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_DEVICE_OS_VERSION
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_DEVICE_UNIQUE_IDENTIFIER
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_PACKAGE_NAME
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_PRODUCT_KEY
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_PRODUCT_VERSION
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_THIRD_PARTY_ID
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_USER_AGENT
import com.jaltetro.lib.net.header.JoJoHeaderConstants.HEAD_USER_AUTHORIZATION
import com.jaltetro.lib.net.utils.DeviceInfoUtils
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

/**
 * Header构造
 */

class JoJoCommonHeaderInterceptor constructor(private val httpHeader: IHttpHeader) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // LinkedHashMap keeps first-insertion order, so an overwritten key keeps the position the
        // common header gave it.
        val headersMap: MutableMap<String, String> = LinkedHashMap()
        addCommonHeaderInfo(headersMap)
        // 请求原有的Header覆盖通用Header
        val orgHeaders = request.headers
        val k = orgHeaders.size
        if (k > 0) {
            for (i in 0 until k) {
                // Lowercasing makes names collide with the lowercase constants, so a request
                // header Tm-Useragent-Ua replaces the common tm-useragent-ua instead of both being
                // sent; if a name repeats, its last value wins.
                val name = orgHeaders.name(i).lowercase(Locale.CHINA)
                val value = orgHeaders.value(i)
                headersMap[name] = value
            }
        }
        // Only the global headers and the call are guarded; an exception inside
        // addCommonHeaderInfo reaches the caller unchanged.
        try {
            // 处理全局通用Header
            for ((key, value) in httpHeader.getGlobalHeader()) {
                headersMap[key.lowercase(Locale.CHINA)] = value
            }

            // Building Headers throws on characters OkHttp rejects, which the catch reports as a
            // 400 with that message; exceptions from later interceptors and the network also land
            // there.
            return chain.proceed(
                chain.request().newBuilder()
                    .headers(headersMap.toHeaders())
                    .build()
            )
        } catch (e: Exception) {
            // Example: an unresolvable host gives 410, a timeout 408, anything else 400 with the
            // exception's message or the default text. The caller receives an ordinary response
            // with body {} and must check its code.
            var errorCode = 400
            var errorMsg = "网络请求异常"
            when (e) {
                is SocketTimeoutException -> {
                    errorCode = 408
                    errorMsg = "请求超时"
                }

                is UnknownHostException -> {
                    errorCode = 410
                    errorMsg = "域名无法解析"
                }

                else -> errorMsg = e.message ?: "网络请求异常"
            }
            // 返回自定义错误响应
            return Response.Builder()
                .code(errorCode) // 自定义业务错误码（非 200 即可）
                .message(errorMsg)
                .request(request)
                .body(
                    "{}".toResponseBody(
                        null
                    )
                ) // 空错误体
                .protocol(Protocol.HTTP_1_1)
                .build()
        }
    }

    /**
     * When IHttpHeader returns null, the channel falls back to vendor and the token, third-party
     * id, product key and secret key fall back to an empty string.
     */
    private fun addCommonHeaderInfo(headersMap: MutableMap<String, String>) {
        headersMap[HEAD_APP_CHANNEL] = httpHeader.getAppChannel() ?: "vendor"
        if (headersMap[HEAD_APP_USER_AUTH_TOKEN].isNullOrEmpty()) {
            headersMap[HEAD_APP_USER_AUTH_TOKEN] = httpHeader.getUserToken() ?: ""
        }

        if (headersMap[HEAD_THIRD_PARTY_ID].isNullOrEmpty()) {
            headersMap[HEAD_THIRD_PARTY_ID] = httpHeader.getThirdPartyId() ?: ""
        }
        val appVersionName = AppUtils.getAppVersionName()
        headersMap[HEAD_APP_IDENTITY_VERSION] =  appVersionName// 宿主应用的version
        val appPackageName = AppUtils.getAppPackageName()
        headersMap[HEAD_PACKAGE_NAME] = appPackageName// 宿主应用的包名

        headersMap[HEAD_DEVICE_OS] = "Android"
        // Uri.encode percent-encodes the model and OS version, so characters OkHttp refuses in
        // header values cannot fail the request.
        headersMap[HEAD_DEVICE_MODEL] = Uri.encode(Build.MODEL ?: "")
        headersMap[HEAD_DEVICE_OS_VERSION] = Uri.encode(DeviceUtils.getSDKVersionName())
        val uniqueDeviceId = JoJoDevicesUtils.getUniqueDeviceId()
        headersMap[HEAD_DEVICE_UNIQUE_IDENTIFIER] = uniqueDeviceId

        headersMap[HEAD_PRODUCT_VERSION] = AppUtils.getAppVersionName()

        headersMap[HEAD_USER_AGENT] = DeviceInfoUtils.getDefaultUA()
        if (headersMap[HEAD_PRODUCT_KEY].isNullOrEmpty()) {
            headersMap[HEAD_PRODUCT_KEY] = httpHeader.getAppId() ?: ""
        }
        if (headersMap[HEAD_PRODUCT_SECRET_KEY].isNullOrEmpty()) {
            headersMap[HEAD_PRODUCT_SECRET_KEY] = httpHeader.getAppSecretKey() ?: ""
        }
        // The token is built from the product key and secret key just stored in the map, and the
        // same value fills both identifying headers; an empty key gives an empty token.
        val headJoJoEncryptContent = JoJoHttpEncrypt.simpleEncrypt(
            headersMap[HEAD_PRODUCT_KEY] ?: "",
            uniqueDeviceId,
            headersMap[HEAD_PRODUCT_SECRET_KEY] ?: ""
        )
        // 增加appId加密
        headersMap[HEAD_APPLICATION_IDENTIFYING] = headJoJoEncryptContent
        headersMap[HEAD_USER_AUTHORIZATION] = headJoJoEncryptContent
    }
}
