/*
 * Bridges calls from a web page into native market features: each annotated method takes its
 * arguments and an async callback, and answers by passing Gson-serialized JSON to that callback.
 * Cache calls hand their work to MarketCacheUtils and return its result as is, while info, privacy
 * and inset calls wrap a JSON string with jsDataSuccess. Action calls first register the callback
 * with MarketManager under a key and only then obtain and fire an event, so the callback is in
 * place before the event runs. When obtainEvent returns null nothing is fired, and this class does
 * not answer the registered callback.
 */
package com.jaltetro.biz.market.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.jsDataSuccess
import org.json.JSONObject
import timber.log.Timber

class MarketJavaScriptInterface : JoJoJsInterface {

    /**
     * 自定义缓存
     */
    @JoJoJsMethod
    fun cacheCustomPageData(
        @JoJoJsParameter("id") id: String,
        @JoJoJsParameter("data") data: Map<String, String>,
        @JoJoJsParameter("isWriteToDisk") isWriteToDisk: Double = 0.0,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        // The map goes to JSON text and back into a JSONObject for cachePageData; the disk flag
        // arrives from script as a Double and toInt truncates it, so 1.0 gives 1 and 0.9 gives 0.
        val dataJson = GsonUtils.toJson(data)
        val result = MarketCacheUtils.cachePageData(id, JSONObject(dataJson), isWriteToDisk.toInt())
        callBack.result(GsonUtils.toJson(result))
    }

    @JoJoJsMethod
    fun readCustomPageData(
        @JoJoJsParameter("id") id: String,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        // Whatever readPageData returns for the id, including for an id never cached, is
        // serialized and sent back unchanged.
        val result = MarketCacheUtils.readPageData(id)
        callBack.result(GsonUtils.toJson(result))
    }

    @JoJoJsMethod
    fun clearAllCache(
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        val result = MarketCacheUtils.clearPageData()
        callBack.result(GsonUtils.toJson(result))
    }

    /**
     * 商城信息
     *
     * @param callBack JoJoJsAsyncCallBack
     */
    @JoJoJsMethod
    fun obtainMarketInfo(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val result = jsDataSuccess(MarketCacheUtils.getMarketCacheBeanJson())
        callBack.result(GsonUtils.toJson(result))
    }

    /**
     * 准备用户登录
     *
     * @param callBack JoJoJsAsyncCallBack
     */
    @JoJoJsMethod
    fun nativeLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The callback is stored under NATIVE_LOGIN, yet the event fired is LOGIN, the same event
        // launchUserLogin fires after storing its callback under LOGIN.
        MarketManager.registerCallback("NATIVE_LOGIN", callBack)
        val event = MarketManager.obtainEvent("LOGIN")
        event?.event(JSONObject())
    }

    /**
     * 拉起用户登录
     *
     * @param callBack JoJoJsAsyncCallBack
     */
    @JoJoJsMethod
    fun launchUserLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        MarketManager.registerCallback("LOGIN", callBack)
        val event = MarketManager.obtainEvent("LOGIN")
        event?.event(JSONObject())
    }

    /**
     * 关闭应用内 web-VIEW
     *
     * @param callBack JoJoJsAsyncCallBack
     */
    @JoJoJsMethod
    fun H5closeWebController(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        MarketManager.registerCallback("CLOSE", callBack)
        val event = MarketManager.obtainEvent("CLOSE")
        event?.event(JSONObject())
    }

    /**
     * 切换 web-VIEW 标题栏显示隐藏
     *
     * @param callBack JoJoJsAsyncCallBack
     */
    @JoJoJsMethod
    fun H5cWebToolbarVisible(
        @JoJoJsParameter("toolbarVisible") toolbarVisible: Boolean,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        MarketManager.registerCallback(
            "TOOLBAR_VISIBLE",
            callBack
        )
        val event = MarketManager.obtainEvent("TOOLBAR_VISIBLE")
        val obj = JSONObject().apply {
            put("toolbarVisible", toolbarVisible)
        }
        event?.event(obj)
    }

    /**
     * 获取隐私协议状态
     *
     * @param callBack JoJoJsAsyncCallBack
     */
    @JoJoJsMethod
    fun getPrivacyProtocolStatus(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val obj = JSONObject().apply {
            // Agreement is reported as true on every call; no stored state is read.
            put("isAgreeProtocol", true)
        }
        val result = jsDataSuccess(obj.toString())
        callBack.result(GsonUtils.toJson(result))
    }

    /**
     * 顶部安全区
     */
    @JoJoJsMethod
    fun getSafeAreaInsets(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val topActivity = ActivityUtils.getTopActivity()
        // Status bar height in pixels from the top activity, or 0 when there is no activity, which
        // makes top 0.
        val defaultHead = topActivity?.run {
            ImmersionBar.getStatusBarHeight(this)
        } ?: 0
        val obj = JSONObject().apply {
            put("left", 0)
            // Only top is non-zero; it is converted to dp by screen density, so 72 px at density
            // 3.0 gives 24.
            put("top", SizeUtils.px2dp(defaultHead.toFloat()))
            put("right", 0)
            put("bottom", 0)
        }
        val result = jsDataSuccess(obj.toString())
        callBack.result(GsonUtils.toJson(result))
    }

    @JoJoJsMethod
    fun marketCustomStatus(
        @JoJoJsParameter("isPayed") isPayed: Double,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        Timber.d("isPayed = %s", isPayed)
        // Truncation means 1.0 or 1.5 fire BUY_VIP; any other value, such as 0.0, leaves the
        // callback unregistered and unanswered.
        if (isPayed.toInt() == 1) {
            MarketManager.registerCallback("BUY_VIP", callBack)
            val event = MarketManager.obtainEvent("BUY_VIP")
            event?.event(JSONObject())
        }
    }

    @JoJoJsMethod
    fun setScreenOrientation(
        @JoJoJsParameter("orientation") orientation: Double,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        Timber.d("orientation = %s", orientation)
        MarketManager.registerCallback(
            "SET_ORIENTATION",
            callBack,
        )
        val event = MarketManager.obtainEvent("SET_ORIENTATION")
        // The orientation is passed on as the Double received, without conversion.
        if (event != null) {
            val obj = JSONObject().apply {
                put("orientation", orientation)
            }
            event.event(obj)
        }
    }
}
