/*
 * Relays messages between web pages and the game side through callers registered by method name. A
 * caller must be registered under METHOD_HANDLE_JS or METHOD_DISMISS before the matching entry
 * point does anything; otherwise the call returns silently. Each relay sends a JSON object with
 * the objectId through request, using the caller's engine, package, module and method names.
 * Replies to JS are wrapped in a JoJoJsDataBean.
 */
package com.jaltetro.bridge.webview

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.jaltetro.bridge.core.CallerArgs
import com.jaltetro.bridge.core.ktx.request

/**
 * 此对象处理游戏内业务
 */
object GameWebViewCaller {
    const val METHOD_HANDLE_JS = "HandleJavascriptMethod"
    const val METHOD_DISMISS = "WebViewControllerDidDismiss"

    /**
     * Keyed by method name; registering the same name again replaces the earlier caller.
     */
    private val callerMap = LinkedHashMap<String, CallerArgs>()

    /**
     * 由业务侧注册处理js消息的回调方法
     */
    @JvmStatic
    fun registerCaller(method: String, caller: CallerArgs) {
        callerMap[method] = caller
    }

    /**
     * 通知游戏侧 WebView 已关闭
     */
    @JvmStatic
    fun destroyWebView(objectId: String) {
        val handleMethods = callerMap[METHOD_DISMISS] ?: return
        handleMethods.run {
            request(
                engineType,
                packageName,
                moduleName,
                methodName,
                JsonObject().apply { addProperty("objectId", objectId) }
            ) {}
        }
    }

    /**
     * 将 js 消息转发给游戏侧，并把结果回传给 js
     */
    @JvmStatic
    fun handleJavascriptMethod(
        objectId: String,
        originalData: String,
        jsCallBack: JoJoJsAsyncCallBack
    ) {
        val handleMethods = callerMap[METHOD_HANDLE_JS] ?: return
        // Only exceptions thrown while issuing the request are caught; they answer the page with
        // status 601 and empty data.
        try {
            handleMethods.run {
                request(
                    engineType,
                    packageName,
                    moduleName,
                    methodName,
                    JsonObject().apply {
                        addProperty("objectId", objectId)
                        // originalData goes through Gson again, so the game receives it as a JSON
                        // string value: {"a":1} arrives quoted, with its inner quotes escaped.
                        addProperty("data", GsonUtils.toJson(originalData))
                    }
                ) {
                    jsCallBack.apply { jsResult(200, GsonUtils.toJson(it) ?: "", "成功") }
                }
            }
        } catch (e: Exception) {
            jsCallBack.apply { jsResult(601, "", "失败") }
        }
    }

    private fun JoJoJsAsyncCallBack.jsResult(status: Int, data: String, msg: String) {
        result(
            GsonUtils.toJson(
                JoJoJsDataBean().apply {
                    this.status = status
                    this.data = data
                    this.msg = msg
                }
            )
        )
    }

}
