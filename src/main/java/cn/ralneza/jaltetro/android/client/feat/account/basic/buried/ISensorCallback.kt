package cn.ralneza.jaltetro.android.client.feat.account.basic.buried

import org.json.JSONObject

/**
 * 埋点回调，由接入方实现。
 */
interface ISensorCallback {
    fun event(eventName: String, properties: JSONObject)

    fun abTestEvent(grayKey: String, value: Int)
}
