/*
 * Turns the callback-based config client into suspend calls that fetch either one configuration
 * entry or a list of entries by key and parameters. Each call suspends until the client reports a
 * failure or a result, then resumes with a ConfigPlatformResponse. Failures become code 400, with
 * a message that ends in the key. Every result becomes code 200, even when it is empty or cannot
 * be converted, and is parsed into ConfigDataWrapper through GsonUtils.
 */
package com.jaltetro.base.configplatform

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Describe: 配置平台
 */
class ConfigPlatformImpl {
    suspend fun obtainConfig(request: ConfigPlatformRequest): ConfigPlatformResponse<ConfigDataWrapper> {
        // Suspends the caller until one of the callbacks below resumes the continuation.
        return suspendCancellableCoroutine {
            JoJoConfigClient.getConfigInfoWithKeyNew(request.configKey, request.params, object :
                JoJoConfigClient.OnConfigCallback<JsonElement> {
                // Nothing happens when the request starts; only the final outcome resumes the
                // caller.
                override fun onStart() {
                }

                override fun onFail(msg: String?, e: Throwable) {
                    Timber.e("==>> 配置平台获取数据失败  ${request.configKey}  message:$msg  e:${e.message}")
                    // Prefers the client's text, then the exception's, then a fixed fallback, and
                    // always appends -key; msg null, e.message "timeout" and key "home" give
                    // "timeout-home".
                    it.resume(ConfigPlatformResponse(400, "${msg ?: e.message ?: "配置平台获取数据失败"}-${request.configKey}"))
                }

                override fun onResult(data: JsonElement?) {
                    Timber.i("==>> 配置平台获取数据成功  ${request.configKey}  data:${data}")
                    // Only a JSON object can map to one wrapper; null, arrays and primitives
                    // become 200 NO_DATA with null data.
                    if (data != null && data.isJsonObject) {
                        // A conversion error is logged and yields a null wrapper instead of a
                        // failure.
                        val wrapper = try {
                            GsonUtils.fromJson(
                                data.toString(),
                                ConfigDataWrapper::class.java
                            )
                        } catch (
                            e: Exception
                        ) {
                            Timber.i(
                                "==>> 配置平台获取数据转换异常  ${request.configKey}  ${e.message}"
                            )
                            null
                        }
                        // Also reached when conversion failed, so SUCCESS can carry null data;
                        // callers must check data as well as isSuccess.
                        it.resume(ConfigPlatformResponse(200, "SUCCESS", wrapper))
                    } else {
                        it.resume(ConfigPlatformResponse(200, "NO_DATA"))
                    }
                }
            })
        }
    }

    suspend fun obtainConfigs(request: ConfigPlatformRequest): ConfigPlatformResponse<List<ConfigDataWrapper>> {
        return suspendCancellableCoroutine {
            JoJoConfigClient.getRuleListWithKeyNew(
                request.configKey,
                10,
                request.params,
                object :
                    JoJoConfigClient.OnConfigCallback<JsonElement> {
                    override fun onStart() {
                    }

                    override fun onFail(msg: String?, e: Throwable) {
                        Timber.e("==>> 配置平台获取数据失败  ${request.configKey}  message:$msg  e:${e.message}")
                        it.resume(ConfigPlatformResponse(400, "${msg ?: e.message ?: "配置平台获取数据失败"}-${request.configKey}"))
                    }

                    override fun onResult(data: JsonElement?) {
                        Timber.i("==>> 配置平台获取数据成功  ${request.configKey}  data:${data}")
                        // Anything but a JSON array becomes 200 NO_DATA with null data, unlike the
                        // empty list below.
                        if (data != null && data.isJsonArray) {
                            val array = data.asJsonArray
                            val wrapperList = mutableListOf<ConfigDataWrapper>()

                            array.forEach { element ->
                                if (element.isJsonObject) {
                                    val wrapper = try {
                                        GsonUtils.fromJson(
                                            element.toString(),
                                            ConfigDataWrapper::class.java
                                        )
                                    } catch (
                                        e: Exception
                                    ) {
                                        Timber.i(
                                            "==>> 配置平台获取数据转换异常  ${request.configKey}  ${e.message}"
                                        )
                                        null
                                    }
                                    // Elements that fail conversion are dropped, so the list may
                                    // be shorter than the array.
                                    if (wrapper != null) {
                                        wrapperList.add(wrapper)
                                    }
                                }
                            }
                            // An array that yields no wrappers, such as [] or [1, 2], still
                            // returns 200, with NO_DATA and an empty, non-null list.
                            val message = if (wrapperList.isEmpty()) "NO_DATA"
                            else "SUCCESS"
                            it.resume(ConfigPlatformResponse(200, message, wrapperList))
                        } else {
                            it.resume(ConfigPlatformResponse(200, "NO_DATA"))
                        }
                    }
                })
        }
    }
}
