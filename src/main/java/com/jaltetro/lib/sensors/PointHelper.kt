/*
 * Sends every analytics event through the SensorsData SDK's shared instance. Each function other
 * than track builds a fresh JSONObject by running the caller's builder lambda on it, then passes
 * it to track. Only trackEvent takes the event name from the caller; the others use a fixed name.
 */
package com.jaltetro.lib.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 埋点上报辅助类
 */
object PointHelper {
    /**
     * 事件埋点上报统一方法
     */
    fun track(eventId: String, attr: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventId, attr)
    }

    fun webClick(body: JSONObject.() -> Unit) {
        // The backslash stops Kotlin string templating, so the event name sent is the literal text
        // $WebClick and not an interpolated variable.
        track("\$WebClick", JSONObject().apply(body))
    }

    fun pageView(body: JSONObject.() -> Unit) {
        track("\$pageview", JSONObject().apply(body))
    }

    fun upgradeReport(body: JSONObject.() -> Unit) {
        track("UpgradeReport", JSONObject().apply(body))
    }


    fun trackEvent(eventId: String, body: JSONObject.() -> Unit) {
        track(eventId, JSONObject().apply(body))
    }

    fun appViewScreen(body: JSONObject.() -> Unit) {
        track("\$AppViewScreen", JSONObject().apply(body))
    }

    fun appClick(body: JSONObject.() -> Unit) {
        track("\$AppClick", JSONObject().apply(body))
    }

    fun answerQuestion(body: JSONObject.() -> Unit) {
        track("AnswerQuestion", JSONObject().apply(body))
    }

    fun appStay(body: JSONObject.() -> Unit) {
        track("AppStay", JSONObject().apply(body))
    }

    /**
     * 加载完成
     */
    fun loadFinish(body: JSONObject.() -> Unit) {
        track("LoadFinish", JSONObject().apply(body))
    }

    fun learnFinish(body: JSONObject.() -> Unit) {
        track("LearnFinish", JSONObject().apply(body))
    }

    fun learnOut(body: JSONObject.() -> Unit) {
        track("LearnOut", JSONObject().apply(body))
    }

}
