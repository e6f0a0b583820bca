/*
 * Keeps process-wide registries keyed by JsEventEnum: lists of string listeners per event, and at
 * most one pending async callback per event. A callback is answered through doCallback with a
 * success envelope serialized to JSON, then dropped unless isRecycler is false. Registering a
 * callback for an event that already has one replaces it.
 */
package com.jaltetro.biz.webview.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils

object JsManager {

    private val mMarketCallbacks = mutableMapOf<JsEventEnum, JoJoJsAsyncCallBack>()

    /**
     * 事件
     */
    private var eventListener: MutableMap<JsEventEnum, MutableList<((event: String) -> Unit)>> =
        mutableMapOf()

    /**
     * Listeners accumulate in call order, and adding the same lambda twice keeps both copies.
     */
    fun addEventListener(eventSource: JsEventEnum, listener: ((event: String) -> Unit)) {
        if (eventListener[eventSource] == null) {
            eventListener[eventSource] = mutableListOf()
        }
        eventListener[eventSource]!!.add(listener)
    }

    /**
     * Empties the list but keeps the key, so getEventListener then returns an empty list rather
     * than null.
     */
    fun removeEventListener(eventSource: JsEventEnum) {
        eventListener[eventSource]?.clear()
    }

    fun getEventListener(eventSource: JsEventEnum): MutableList<((event: String) -> Unit)>? {
        return eventListener[eventSource]
    }

    fun registerCallback(id: JsEventEnum, callback: JoJoJsAsyncCallBack) {
        mMarketCallbacks[id] = callback
    }

    fun unregisterCallback(id: JsEventEnum) {
        if (mMarketCallbacks.containsKey(id)) {
            mMarketCallbacks.remove(id)
        }
    }

    fun containsCallback(id: JsEventEnum): Boolean {
        return mMarketCallbacks.containsKey(id)
    }

    /**
     * If no callback is registered for the id, nothing is sent. Passing isRecycler false keeps the
     * callback so later results can reach it.
     */
    fun doCallback(id: JsEventEnum, result: String? = null, isRecycler: Boolean = true) {
        mMarketCallbacks[id]?.result(GsonUtils.toJson(jsDataSuccess(result)))
        if (isRecycler) {
            mMarketCallbacks.remove(id)
        }
    }
}
