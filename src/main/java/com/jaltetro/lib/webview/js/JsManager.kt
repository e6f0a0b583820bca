/*
 * Keeps two app-wide registries keyed by JsEventEnum. The first holds lists of string listeners
 * that callers add, read and clear. The second holds one asynchronous H5 callback per event.
 * doCallback wraps the result in a success bean, serializes it with Gson and hands it to the
 * stored callback. By default it then drops the entry, so each registration answers once.
 */
package com.jaltetro.lib.webview.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils

object JsManager {

    private val eventListener: MutableMap<JsEventEnum, MutableList<(String?) -> Unit>> = mutableMapOf()

    fun addEventListener(eventSource: JsEventEnum, listener: (String?) -> Unit) {
        // Creates the list on first use so later listeners for the same event append to it;
        // duplicates are kept.
        if (eventListener[eventSource] == null) {
            eventListener[eventSource] = ArrayList()
        }
        eventListener[eventSource]!!.add(listener)
    }

    fun removeEventListener(eventSource: JsEventEnum) {
        // Empties the list but keeps the map entry, so getEventListener returns an empty list
        // afterwards, not null.
        eventListener[eventSource]?.clear()
    }

    /**
     * 通过enum获取对应的监听列表
     * @param eventSource JsEventEnum
     * @return MutableList<(String?)->Unit>
     */
    fun getEventListener(eventSource: JsEventEnum): MutableList<(String?) -> Unit>? {
        return eventListener[eventSource]
    }

    /**
     * 注册H5异步回调
     * @param id JsEventEnum
     * @param callback JoJoJsAsyncCallBack
     */
    fun registerCallback(id: JsEventEnum, callback: JoJoJsAsyncCallBack) {
        // Replaces any earlier callback registered for the same id.
        mMarketCallbacks[id] = callback
    }

    /**
     * 取消回调
     * @param id JsEventEnum
     */
    fun unregisterCallback(id: JsEventEnum) {
        if (mMarketCallbacks.containsKey(id)) {
            mMarketCallbacks.remove(id)
        }
    }

    /**
     * 检测是否已注册回调
     * @param id JsEventEnum
     * @return Boolean
     */
    fun containsCallback(id: JsEventEnum): Boolean {
        return mMarketCallbacks.containsKey(id)
    }

    /**
     * 执行回调
     * @param id 回调的id
     * @param result 回调值
     * @param isRecycler 默认认为需要回收. 特殊情况需要保留时传false
     */
    fun doCallback(id: JsEventEnum, result: String? = null, isRecycler: Boolean = true) {
        val back = mMarketCallbacks[id]
        back?.apply {
            result(GsonUtils.toJson(result.jsDataSuccess()))
        }
        // Pass false to keep the callback for further answers; when no callback was registered
        // nothing is invoked and the removal does nothing.
        if (isRecycler) {
            mMarketCallbacks.remove(id)
        }
    }

    /**
     * js异步回调事件
     */
    private val mMarketCallbacks: MutableMap<JsEventEnum, JoJoJsAsyncCallBack> = mutableMapOf()
}
