/*
 * Reports page analytics events. Each method builds a JSONObject holding the page name, with an
 * optional element suffix, and passes it with a fixed event name to the callback's event method.
 * When the callback is null, every method returns without reporting.
 */
package cn.ralneza.jaltetro.android.client.feat.account.basic.buried

import android.text.TextUtils

import org.json.JSONObject

/***
 * 神策埋点一级框架
 */
class PageSensor(private val pageName: String, private val sensorCallback: ISensorCallback?) {

    companion object {
        /**
         * 以 "页面名-后缀" 作为新页面名，复用原回调
         */
        fun wrapperPageSensorEndFix(pageSensor: PageSensor, end: String) =
            PageSensor("${pageSensor.pageName}-$end", pageSensor.sensorCallback)
    }

    /**
     * 神策埋点：页面浏览事件上报
     */
    fun appViewScreen() {
        sensorCallback ?: return
        val json = JSONObject()
        json.put("\$screen_name", pageName)
        sensorCallback.event("\$AppViewScreen", json)

    }

    /**
     * 神策埋点：元素曝光上报(组件展示上报)
     */
    fun elementView(elementName: String?) {
        // A null or empty element name adds no suffix. For example, page "home" with "banner"
        // reports "home-banner", while page "home" with null reports "home".
        val etRef = if (TextUtils.isEmpty(elementName)) "" else "-$elementName"
        sensorCallback ?: return
        val json = JSONObject()
        json.put("c_element_name", "${pageName}${etRef}")
        sensorCallback.event("ElementView", json)

    }

    /**
     * 神策埋点：元素点击事件上报(组件点击事件上报)
     */
    fun elementClick(elementName: String) {
        // Uses the same naming rule as elementView. Because the parameter is non-null here, only
        // an empty string drops the suffix.
        val etRef = if (TextUtils.isEmpty(elementName)) "" else "-$elementName"
        sensorCallback ?: return
        val json = JSONObject()
        json.put("\$element_name", "${pageName}${etRef}")
        sensorCallback.event("\$AppClick", json)

    }

}
