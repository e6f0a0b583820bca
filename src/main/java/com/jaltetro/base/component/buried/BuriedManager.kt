/*
 * Thin wrapper over StatisticHelper. It builds event properties through JSONObject builder lambdas
 * and sends them as custom, page-view ($AppViewScreen) or click ($AppClick) events, and it also
 * offers paired start and end event timers.
 */
package com.jaltetro.base.component.buried

import com.jaltetro.biz.statisitic.StatisticHelper
import org.json.JSONObject

object BuriedManager {
    fun init() {

    }
    fun trackEvent(eventId: String, properties: JSONObject) {
        StatisticHelper.trackEvent(eventId, properties)
    }

    fun trackEvent(eventId: String, properties: JSONObject.() -> Unit) {
        // The lambda runs with a fresh JSONObject as its receiver, so the put calls inside it
        // become the event properties.
        val ext = JSONObject().apply(properties)
        StatisticHelper.trackEvent(eventId, ext)
    }

    fun appViewScreen(properties: JSONObject.() -> Unit) {
        val ext = JSONObject().apply(properties)
        StatisticHelper.trackEvent("\$AppViewScreen", ext)
    }

    /**
     * 页面浏览（$AppViewScreen）
     * @param pageName 曝光的页面名
     */
    fun appViewScreen(
        pageName: String,
        properties: JSONObject.() -> Unit = {}
    ) {
        // $screen_name is put before the lambda runs, so a lambda that puts the same key replaces
        // it.
        val ext = JSONObject()
            .put("\$screen_name", pageName)
            .apply(properties)
        StatisticHelper.trackEvent("\$AppViewScreen", ext)
    }

    fun appClick(properties: JSONObject.() -> Unit) {
        val ext = JSONObject().apply(properties)
        StatisticHelper.trackEvent("\$AppClick", ext)
    }

    /**
     * 点击（$AppClick）
     * @param screenName 点击所在的页面名
     * @param elementName 点击的元素名称
     */
    fun appClick(
        screenName: String,
        elementName: String,
        properties: JSONObject.() -> Unit = {}
    ) {
        // For appClick("home", "btn") { put("x", 1) } the properties sent are $screen_name=home,
        // $element_name=btn and x=1.
        val ext = JSONObject()
            .put("\$screen_name", screenName)
            .put("\$element_name", elementName)
            .apply(properties)
        StatisticHelper.trackEvent("\$AppClick", ext)
    }

    /**
     * 事件计时开始
     * @param eventId 事件标识
     */
    fun eventTimeStart(eventId: String) {
        StatisticHelper.eventTimerStart(eventId)
    }

    /**
     * 事件计时结算
     * @param eventId 事件标识
     */
    fun eventTimerEnd(eventId: String, properties: JSONObject.() -> Unit) {
        // Pairs with eventTimeStart through the same eventId.
        val ext = JSONObject().apply(properties)
        StatisticHelper.eventTimerEnd(eventId, ext)
    }
}
