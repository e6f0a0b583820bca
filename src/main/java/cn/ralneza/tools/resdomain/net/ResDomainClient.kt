/*
 * Resolves a resource URL to its CDN form. getRealUrl fetches the CDN list through requestCdnList
 * when the cache is stale, otherwise resolves from the cache via ResDomainUtils, and on any
 * failure falls back to checkDefaultValue with the built-in default list. requestCdnList turns
 * every failure into a RealUrlResult carrying the original URL, and saves the list with a
 * timestamp only for a non-blank body. The request runs synchronously, so resolving can block the
 * calling thread.
 */
package cn.ralneza.tools.resdomain.net

import android.util.Log
import cn.ralneza.tools.resdomain.bean.RealUrlResult
import cn.ralneza.tools.resdomain.cache.ResDomainCache
import cn.ralneza.tools.resdomain.callback.IGetUrlCallback
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.BASE_URL_DEV
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.BASE_URL_FAT
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.BASE_URL_RELEASE
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.BASE_URL_UAT
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.CDN_LIST
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.CODE_REQUEST_FAIL
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.CODE_REQUEST_IO_EXCEPTION
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.CODE_RESPONSE_BODY_IS_NULL
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.CODE_UN_MATCH
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.DEFAULT_CDN_LIST_VALUE
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.ENVIRONMENT_TYPE_DEV
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.ENVIRONMENT_TYPE_FAT
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.ENVIRONMENT_TYPE_RELEASE
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.ENVIRONMENT_TYPE_UAT
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.TAG
import cn.ralneza.tools.resdomain.log.LogProxyImpl
import cn.ralneza.tools.resdomain.util.ResDomainUtils
import com.google.gson.reflect.TypeToken
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * 域名请求客户端
 */

class ResDomainClient(private val env: Int) {

    companion object {
        private const val TIMEOUT_WRITE: Long = 10
        private const val TIMEOUT_READ: Long = 10
        private const val TIMEOUT_CONNECT: Long = 10
    }

    private var okHttpClient: OkHttpClient? = null

    /**
     * One client per instance: HTTP/1.1 only, 10-second connect, read and write timeouts, and
     * retrying on connection failure.
     */
    init {
        okHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 对外提供，用来获取真实域名
     * @param url 原始地址
     * @param callback
     */
    fun getRealUrl(url: String, callback: IGetUrlCallback) {
        val result: RealUrlResult = if (ResDomainCache.needUpdateCdnList()) {
            // The network fetch happens only on this path, when needUpdateCdnList reports that the
            // cache is older than UPDATE_TIME or predates a reboot.
            requestCdnList(url)
        } else {
            ResDomainUtils.getRealUrl(url)
        }
        if (result.isSuccess == true) {
            callback.onSuccess(result.url, url)
        } else {
            // 获取失败时，则直接将域名替换为配置的默认值进行替换
            LogProxyImpl.instance.log(
                Log.WARN,
                TAG,
                "get real url meet error: code = ${result.code};msg=${result.message}"
            )
            // The original failure code is only logged; the callback sees only the outcome of the
            // default-list match.
            checkDefaultValue(url, callback)
        }
    }

    private fun checkDefaultValue(url: String, callback: IGetUrlCallback) {
        val gson = ResDomainUtils.gson
        // Parsed on every call from the constant JSON into a list of lists of domain strings.
        val list: List<List<String>> = gson.fromJson(
            DEFAULT_CDN_LIST_VALUE,
            object : TypeToken<List<List<String>>>() {}.type
        )
        val realUrl: String = ResDomainUtils.replaceDomain(url, list)
        // An empty result from replaceDomain means no default domain matched, and it is reported
        // as CODE_UN_MATCH.
        if (realUrl.isEmpty()) {
            callback.onFail(
                url, CODE_UN_MATCH, "default value no res domain match."
            )
        } else {
            callback.onSuccess(realUrl, url)
        }
    }

    /**
     * 获取cdn域名列表
     */
    fun requestCdnList(url: String = ""): RealUrlResult {
        // The endpoint is hostByEnv plus CDN_LIST, for example BASE_URL_RELEASE + CDN_LIST when
        // env is 0.
        val request: Request = Request.Builder()
            .url(hostByEnv + CDN_LIST)
            .build()
        val call = okHttpClient?.newCall(request)
        val response: Response? = try {
            call?.execute()
        } catch (e: Exception) {
            LogProxyImpl.instance.log(Log.ERROR, TAG, "request meet error:${e.message}")
            // 请求出现未捕获异常，兜底处理，直接返回传入的url
            return RealUrlResult(CODE_REQUEST_IO_EXCEPTION, "request meet exception:${e.message}", url)
        }
        val realUrlResult: RealUrlResult = if (response?.isSuccessful == true) {
            val body = response.body
            val jsonBody: String? = try {
                body?.string()
            } catch (e: Exception) {
                LogProxyImpl.instance.log(Log.ERROR, TAG, "read body meet error:${e.message}")
                // Closed here because this early return skips the close at the end.
                body?.close()
                return RealUrlResult(CODE_REQUEST_IO_EXCEPTION, "request meet exception:${e.message}", url)
            }
            // A blank body is not saved and the timestamp stays old, so the next call tries the
            // network again.
            if (jsonBody.isNullOrBlank()) {
                RealUrlResult(
                    CODE_RESPONSE_BODY_IS_NULL,
                    "request success but body is null",
                    url
                )
            } else {
                // 更新域名列表，以及成功时的时间
                ResDomainCache.saveCdnListWithTimeStamp(jsonBody)
                // The list is saved before this lookup, so any read of the cache inside
                // ResDomainUtils.getRealUrl sees the fresh list.
                ResDomainUtils.getRealUrl(url)
            }
        } else {
            // A non-2xx status, such as 500, or a null response yields CODE_REQUEST_FAIL with that
            // HTTP code in the message.
            RealUrlResult(
                CODE_REQUEST_FAIL,
                "request fail,code=${response?.code};message=${response?.message}",
                url
            )
        }
        // 释放响应体 消耗 和 请求源
        try {
            // Runs for every path that reaches here; failures while closing are logged and do not
            // change the result.
            response?.body?.close()
        } catch (e: Exception) {
            LogProxyImpl.instance.log(Log.ERROR, TAG, "close response meet error:${e.message}")
        }
        return realUrlResult
    }

    /**
     * Maps the environment id to a base URL; any id outside the four defined ones, such as 7, uses
     * the release URL.
     */
    private val hostByEnv: String
        get() {
            when (env) {
                ENVIRONMENT_TYPE_FAT -> {
                    return BASE_URL_FAT
                }
                ENVIRONMENT_TYPE_DEV -> {
                    return BASE_URL_DEV
                }
                ENVIRONMENT_TYPE_UAT -> {
                    return BASE_URL_UAT
                }
                ENVIRONMENT_TYPE_RELEASE -> {
                    return BASE_URL_RELEASE
                }
                else -> {
                    return BASE_URL_RELEASE
                }
            }
        }
}
