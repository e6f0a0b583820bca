/*
 * Keeps one process-wide map from each event key to a list of callbacks that take a nullable
 * string. Callers add listeners, fetch the list to call them, and clear it. Nothing guards the
 * shared map against concurrent access.
 */
package com.jaltetro.base.component.sherlock.webiew

/**
 * js事件监听、通知
 */

object JsEventNotify {

    private val eventListener = mutableMapOf<AppJsEventEnum, MutableList<(String?) -> Unit>?>()


    /**
     * desc: 注册监听
     * param:eventSource    目标事件
     */
    fun addEventListener(eventSource: AppJsEventEnum, listener: ((String?) -> Unit)) {
        if (eventListener[eventSource] == null) {
            eventListener[eventSource] = mutableListOf()
        }
        // Duplicates are kept, so adding the same lambda twice makes it run twice.
        eventListener[eventSource]!!.add(listener)
    }

    /**
     * desc: 移除监听
     * param:eventSource    目标事件
     */
    fun removeEventListener(eventSource: AppJsEventEnum) {
        // Clears the list but keeps its entry, so getEventListener then returns an empty list
        // instead of null.
        eventListener[eventSource]?.clear()
    }

    /**
     * desc: 获取监听
     * param:eventSource    目标事件
     *
     */
    fun getEventListener(eventSource: AppJsEventEnum) = eventListener[eventSource]

}
