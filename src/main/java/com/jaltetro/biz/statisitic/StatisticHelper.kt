/*
 * Wraps two analytics SDKs, Umeng and Sensors Data, behind one object. Umeng is pre-initialized,
 * then initialized, and can report an OAID through a callback. initSensors starts Sensors and
 * registers common fields. Every later Sensors call goes through SensorsDataAPI.sharedInstance(),
 * so initSensors should run first. Super properties registered here, at init, and through
 * setUserId or setUserTag are attached to every event tracked afterwards.
 */
package com.jaltetro.biz.statisitic

import android.content.Context

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.commonsdk.UMConfigure

import org.json.JSONObject

import timber.log.Timber

object StatisticHelper {
    const val DEVICE_TYPE_PHONE = 1

    /**
     * 友盟预初始化
     */
    fun initUmengPreInit(context: Context, appKey: String, channel: String) {
        UMConfigure.preInit(context, appKey, channel)
    }

    /**
     * 初始化友盟配置
     * @param appKey 友盟注册的appkey
     * @param channel 渠道名称
     * @param deviceType 设备类型
     * @param pushSecret 推送密钥
     */
    fun initUmeng(
        context: Context,
        appKey: String,
        channel: String,
        deviceType: Int,
        pushSecret: String = ""
    ) {
        // pushSecret falls back to an empty string when the caller has none.
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret)
    }


    /**
     * 获取Oaid
     * @param get 回调获取到的oaid
     */
    fun getOaidWithUmeng(context: Context, get: (oaid: String?) -> Unit) {
        // The OAID arrives through Umeng's callback rather than as a return value, and it may be
        // null.
        UMConfigure.getOaid(context) {
            get(it)
        }
    }

    /**
     * 初始化神策
     * @param serverUrl 神策的Url
     * @param isAgree 是否同意用户隐私协议
     * @param enableLog 是否启用 sdk 日志
     * @param trackEvent 是否上报激活与启动事件
     * @param initJson 公共字段
     */
    fun initSensors(
        serverUrl: String,
        isAgree: Boolean,
        enableLog: Boolean = false,
        trackEvent: Boolean = true,
        initJson: JSONObject? = null
    ) {
        // Without consent the method returns before the SDK is started or any property is
        // registered.
        if (!isAgree) {
            Timber.e("未同意用户隐私协议，不进行初始化")
            return
        }
        SAConfigOptions(serverUrl).apply {
            setAutoTrackEventType(2)
            enableLog(enableLog)
            // Starts the SDK with the application from Utils.getApp(), not a caller's context.
            SensorsDataAPI.startWithConfigOptions(Utils.getApp(), this)
            SensorsDataAPI.sharedInstance().enableLog(enableLog)
        }
        // A caller's initJson is changed in place by the put calls below, so it gains any keys
        // added here.
        val json = initJson ?: JSONObject()
        // When the key is missing, stores a JSON string holding an empty oaid, for example
        // {"oaid":""}.
        if (!json.has("phone_device_id") || json.opt("phone_device_id") == null) {
            Timber.e("initSensors  >>>  phone_device_id is null  请初始化phone_device_id")
            json.put("phone_device_id", JSONObject().apply {
                put("oaid", "")
            }.toString())
        }

        // An existing abi value is kept. Otherwise the device ABIs are saved as a Gson array
        // string, such as ["arm64-v8a","armeabi-v7a"].
        if (!json.has("abi")) {
            json.put("abi", GsonUtils.toJson(DeviceUtils.getABIs()))
        }

        // Registering first makes these fields super properties. The same object is then also
        // passed directly to the install and start events.
        registerSuperProperties(json)
        if (trackEvent) {
            trackAppInstall(json)
            trackAppStart(json)
        }
    }

    /**
     * 是否启用 sdk 日志
     */
    fun setLogEnabled(isEnabled: Boolean) {
        SensorsDataAPI.sharedInstance().enableLog(isEnabled)
    }

    /**
     * 登录userId，并将其设为公共事件属性 uid
     */
    fun setUserId(userId: String) {
        // login switches the SDK's user identity, and the uid super property puts the same id on
        // each later event.
        SensorsDataAPI.sharedInstance().login(userId)
        SensorsDataAPI.sharedInstance().registerSuperProperties(
            JSONObject().apply {
                put("uid", userId)
            }
        )
    }

    /**
     * 清除当前的 uid，还原为未登录的状态
     */
    fun clearUserId() {
        // Removes uid before logout, so later events are not tagged with the old user.
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("uid")
        SensorsDataAPI.sharedInstance().logout()
    }

    /**
     * 设置用户标签（注册为公共事件属性）
     */
    fun setUserTag(context: Context, tag: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(tag)
    }

    /**
     * 清除用户标签
     */
    fun clearUserTag(context: Context) {
        // Clears every super property, not only tag fields, so uid and the fields registered by
        // initSensors are removed as well.
        SensorsDataAPI.sharedInstance().clearSuperProperties()
    }

    /**
     * 上报事件
     * @param eventId 事件id
     * @param properties 事件属性
     */
    fun trackEvent(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().track(eventId, properties)
    }

    /**
     * 开始事件计时
     */
    fun eventTimerStart(eventId: String) {
        // The timer is keyed by eventId, so eventTimerEnd must pass the same string.
        SensorsDataAPI.sharedInstance().trackTimerStart(eventId)
    }

    /**
     * 结束事件计时
     */
    fun eventTimerEnd(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventId, properties)
    }
    /**
     * 开始页面统计计时
     */
    fun pageTimerStart(pageName: String) {
        // Page timers use the same SDK timer as events, with pageName as the event name.
        SensorsDataAPI.sharedInstance().trackTimerStart(pageName)
    }

    /**
     * 结束页面统计计时
     */
    fun pageTimerEnd(pageName: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(pageName, properties)
    }

    /**
     * 设置公共事件属性
     */
    fun registerSuperProperties(properties: JSONObject?) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    /**
     * 移除公共事件属性
     */
    fun unregisterSuperProperty(superPropertyName: String) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(superPropertyName)
    }

    /**
     * 追踪激活情况
     */
    fun trackAppInstall(properties: JSONObject?) {
        SensorsDataAPI.sharedInstance().trackAppInstall(properties)
    }

    /**
     * 上报应用启动事件
     */
    fun trackAppStart(properties: JSONObject?) {
        // The backslash escapes Kotlin string templating, so the event name is literally
        // $AppStart.
        trackEvent("\$AppStart", properties)
    }

    /**
     * scheme Url 跳转处理，当前不做任何处理
     * @param url scheme 跳转url
     */
    fun handleSchemeUrl(url: String) {
    }
}
