package com.jaltetro.biz.upgrade.interfaces

import org.json.JSONObject

/**
 * 升级埋点
 */
interface IUpgradeBuriedData {
    fun trackEvent(eventId: String, properties: JSONObject)
    fun appViewScreen(properties: JSONObject)
    fun appClick(properties: JSONObject)
}
