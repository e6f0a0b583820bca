/*
 * Wraps the Sensors Data analytics SDK in a singleton: after privacy consent it starts the SDK,
 * registers global super properties (caller properties, an ABI list and a device identifier),
 * identifies the device, and can fire install and start events. The methods that call
 * SensorsDataAPI.sharedInstance() assume initSensors has already started the SDK. initSensors sets
 * mIsHwOcpdEnable, and appendHwocdMessage reads it, so install and login events gain attribution
 * info only after an init with that flag on. Builder gathers the same options and passes them to
 * initSensors.
 */
package com.jaltetro.lib.sensors

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.info.InfoDeviceUtil
import com.jaltetro.lib.sensors.ocpd.HWOcpdUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.JSONUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

object SensorsHelper {

    /**
     * Written only by initSensors and read by appendHwocdMessage; it stays false until an
     * initSensors call gets past the consent check.
     */
    private var mIsHwOcpdEnable = false

    /**
     * Key of a super property whose value is a JSON string with "oaid" and "other" fields; the
     * helper fills it itself and only warns when callers supply it.
     */
    private const val SENSORS_KEY_PHONE_DEVICE_ID = "phone_device_id"

    /**
     * 初始化神策
     *
     * @param serverUrl 神策服务器地址
     * @param isAgree 是否同意用户隐私协议
     * @param enableLog 是否开启Log
     * @param trackAppStartEvent 是否自动触发AppStart事件
     * @param trackAppInstallEvent 是否自动触发AppInstall事件
     * @param manualSetIdentify 是否手动设置Identity,不传递的话初始化直接取获取到的设备标识设置Identify
     * @param initJson 初始化携带属性
     * @param isHwOcpdEnable 是否开启华为ODM,true：调用，false：不调用华为ODM方式
     * @param otherDeviceId 除了oaid之外的另外一种设备标识
     * @param enableJavaScriptBridge 是否开启js bridge，默认关闭
     */
    suspend fun initSensors(
        serverUrl: String,
        isAgree: Boolean,
        enableLog: Boolean = false,
        trackAppStartEvent: Boolean = true,
        trackAppInstallEvent: Boolean = true,
        manualSetIdentify: Boolean = false,
        initJson: JSONObject? = null,
        isHwOcpdEnable: Boolean = false,
        otherDeviceId: String? = null,
        enableJavaScriptBridge: Boolean = false
    ) {
        // Returns before touching the SDK, so without consent the flag and all super properties
        // stay unchanged.
        if (!isAgree) {
            Timber.e("未同意用户隐私协议，不进行初始化")
            return
        }
        mIsHwOcpdEnable = isHwOcpdEnable
        SAConfigOptions(serverUrl).apply {
            setAutoTrackEventType(2)
            enableSubProcessFlushData()
            enableLog(enableLog)
            if (enableJavaScriptBridge) {
                enableJavaScriptBridge(true)
            }
        }.also {
            SensorsDataAPI.startWithConfigOptions(Utils.getApp(), it)
        }
        SensorsDataAPI.sharedInstance().enableLog(enableLog)
        // A null initJson becomes a fresh object; a caller's object is changed in place (it may
        // gain "abi") and is later reused as the AppStart properties.
        val initProperties = initJson ?: JSONObject()
        // Only logs; the helper registers its own value under the same key right after the
        // caller's properties.
        if (initProperties.has(SENSORS_KEY_PHONE_DEVICE_ID)) {
            Timber.e("业务方不需要设置phone_device_id，请移除该属性")
        }
        // Stores the ABI list as a JSON array string, e.g. ["arm64-v8a","armeabi-v7a"], unless the
        // caller already set "abi".
        if (!initProperties.has("abi")) {
            initProperties.put("abi", GsonUtils.toJson(DeviceUtils.getABIs()))
        }
        // Caller properties are registered before the device-id property, so the helper's
        // phone_device_id is the later registration.
        registerSuperProperties(initProperties)
        val identifyPropertyInfo = registerPhoneDeviceIdSuperProperties()
        if (!manualSetIdentify) {
            // Identifies with the text after the first "=", e.g. "oaid=abc" gives "abc"; a string
            // without "=" is used whole.
            SensorsDataAPI.sharedInstance().identify(identifyPropertyInfo.first.substringAfter("="))
        } else {
            Timber.w("已经设置了手动设置identify，请记得设置identify")
        }
        if (trackAppInstallEvent) {
            // The second element holds only the phone_device_id property, so the install event
            // carries that and nothing from initJson.
            trackAppInstall(identifyPropertyInfo.second, otherDeviceId)
        }
        if (trackAppStartEvent) {
            trackAppStart(initProperties)
        }
    }

    /**
     * 注册全局标识oaid
     * @return Pair(first:"deviceId=xxxx" 其中xxx是deviceId, second: 属性JSONObject)
     */
    private suspend fun registerPhoneDeviceIdSuperProperties(): Pair<String, JSONObject> {
        // The result is read as "key=value", and only an "oaid" key counts as an OAID.
        val deviceIdStr =
            InfoDeviceUtil.getDeviceIdIgnoreBlackOAIDs().also {
                Timber.i("获取到的oaid:$it")
            }
        // 增加注册额外的公共属性
        val properties = JSONObject()
        val phoneDeviceIdInfo = JSONObject().apply {
            // Example: "oaid=123" yields {"oaid":"123","other":<UUID>}; with any other prefix,
            // "imei=456" yields {"oaid":"","other":"456"}.
            if (deviceIdStr.startsWith("oaid=")) {
                put("oaid", deviceIdStr.substringAfter("="))
                put("other", InfoDeviceUtil.getUUID())
            } else {
                put("oaid", "")
                put("other", deviceIdStr.substringAfter("="))
            }
        }
        // Stored as a string rather than a nested object, which is why trackAppInstall parses it
        // again.
        properties.put(SENSORS_KEY_PHONE_DEVICE_ID, phoneDeviceIdInfo.toString())
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        return Pair(deviceIdStr, properties)
    }

    fun setLogEnabled(isEnabled: Boolean) {
        SensorsDataAPI.sharedInstance().enableLog(isEnabled)
    }

    /**
     * Sets the same login and uid super property as login, but sends no UserLogin event.
     */
    @Deprecated("请使用login方法")
    fun setUserId(userId: String) {
        SensorsDataAPI.sharedInstance().login(userId)
        SensorsDataAPI.sharedInstance().registerSuperProperties(
            JSONObject().apply {
                put("uid", userId)
            }
        )
    }

    /**
     * 登录后在IO线程延迟delayTime毫秒，再上报UserLogin事件
     */
    suspend fun login(
        userId: String,
        delayTime: Long = 1000L,
        body: (JSONObject) -> Unit
    ) {
        val sensorsDataAPI = SensorsDataAPI.sharedInstance()
        sensorsDataAPI.login(userId)
        //注册uid公共属性
        SensorsDataAPI.sharedInstance()
            .registerSuperProperties(
                JSONObject().apply {
                    put("uid", userId)
                }
            )
        // The delay suspends on the IO dispatcher; afterwards execution resumes in the caller's
        // context to build and send the event.
        withContext(Dispatchers.IO) {
            delay(delayTime)
        }
        val properties = JSONObject()
        body.invoke(properties)
        appendHwocdMessage(properties)
        // Restores the device-id property if it was removed, for example by clearUserTag, before
        // the event is tracked.
        if (!SensorsDataAPI.sharedInstance().superProperties.has(SENSORS_KEY_PHONE_DEVICE_ID)) {
            registerPhoneDeviceIdSuperProperties()
        }
        SensorsDataAPI.sharedInstance().track("UserLogin", properties)
    }

    /**
     * Removes the uid super property before logging out, so later events no longer carry the old
     * user id.
     */
    fun clearUserId() {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("uid")
        SensorsDataAPI.sharedInstance().logout()
    }

    fun setUserTag(tag: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(tag)
    }

    /**
     * Clears every super property, including uid, abi and phone_device_id; only login puts
     * phone_device_id back.
     */
    fun clearUserTag() {
        SensorsDataAPI.sharedInstance().clearSuperProperties()
    }

    fun trackEvent(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().track(eventId, properties)
    }

    fun eventTimerStart(eventId: String) {
        SensorsDataAPI.sharedInstance().trackTimerStart(eventId)
    }

    fun eventTimerEnd(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventId, properties)
    }

    /**
     * Page timers use the same SDK timer calls as event timers, with the page name as the event
     * id.
     */
    fun pageTimerStart(pageName: String) {
        SensorsDataAPI.sharedInstance().trackTimerStart(pageName)
    }

    fun pageTimerEnd(pageName: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(pageName, properties)
    }

    fun registerSuperProperties(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    fun unregisterSuperProperty(superPropertyName: String) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(superPropertyName)
    }

    suspend fun trackAppInstall(
        phoneDeviceIdProperties: JSONObject,
        otherDeviceId: String? = null
    ) {
        // Adds attribution_info to the caller's object itself, before any clone is made.
        appendHwocdMessage(phoneDeviceIdProperties)
        if (!otherDeviceId.isNullOrEmpty()) {
            // Works on a clone so that other_device_id never reaches the caller's object.
            JSONUtils.cloneJsonObject(phoneDeviceIdProperties).apply {
                // Requires the phone_device_id key; JSONObject.getString throws JSONException when
                // it is absent.
                val phoneDeviceIdJson = getString(SENSORS_KEY_PHONE_DEVICE_ID)
                runCatching {
                    // On success the nested string gains a field, e.g.
                    // {"oaid":"","other":"456","other_device_id":"x"}, and is written back as a
                    // string.
                    JSONObject(phoneDeviceIdJson).apply {
                        put("other_device_id", otherDeviceId)
                    }
                }.onFailure {
                    Timber.e("parse phone_device_id error: $it")
                }.getOrNull().also {
                    put(SENSORS_KEY_PHONE_DEVICE_ID, it.toString())
                }
                SensorsDataAPI.sharedInstance().trackAppInstall(this)
            }
        } else {
            SensorsDataAPI.sharedInstance().trackAppInstall(phoneDeviceIdProperties)
        }
    }

    /**
     * 增加华为ODM信息
     */
    private suspend fun appendHwocdMessage(properties: JSONObject?) {
        // Skips quietly when the feature was not enabled at init or when there is no object to add
        // to.
        if (!mIsHwOcpdEnable || properties == null) {
            Timber.i("not append hwocd info,mIsHwOcpdEnable=$mIsHwOcpdEnable,properties is empty =${properties == null}")
            return
        }
        val ocpdReportInfo = HWOcpdUtils.getOcpdReportInfo()
        if (ocpdReportInfo == null) {
            Timber.w("ocpdReportInfo is null")
            return
        }
        val ocpdReportInfoJson = ocpdReportInfo.toString()
        Timber.i("ocpdReportInfoJson=$ocpdReportInfoJson")
        // The report is stored as its string form under attribution_info, and the caller's object
        // is changed in place.
        properties.put("attribution_info", ocpdReportInfoJson)
    }

    fun trackAppStart(properties: JSONObject) {
        // The escaped dollar makes the event name the literal "$AppStart".
        trackEvent("\$AppStart", properties)
    }

    class Builder {
        /**
         * lateinit: if setServerUrl was never called or rejected every URL, init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var serverUrl: String
        private var enableLog = false
        private var manualSetIdentify = false
        private var autoUploadStartEvent = true
        private var autoUploadInstallEvent = true
        private var properties: JSONObject? = null
        private var isHwOcpdEnable: Boolean = false
        private var otherDeviceId: String? = null
        private var enableJavaScriptBridge = false

        fun setServerUrl(serverUrl: String): Builder {
            if (serverUrl.isEmpty() || !serverUrl.startsWith("http", true)) {
                Timber.e("神策服务器地址不正确，$serverUrl")
            } else {
                this.serverUrl = serverUrl
            }
            return this
        }

        fun enableLog(enable: Boolean)  = apply {
            enableLog = enable
        }

        fun autoUploadAppStartEvent(autoUpload: Boolean) = apply {
            autoUploadStartEvent = autoUpload
        }

        fun autoUploadAppInstallEvent(autoUpload: Boolean) = apply {
            autoUploadInstallEvent = autoUpload
        }

        fun setProperties(params: SensorParams): Builder {
            properties = params.build()
            return this
        }

        /**
         * Once set it cannot be turned off, so initSensors skips identify and the caller must
         * identify the user itself.
         */
        fun manualSetIdentify() = apply {
            manualSetIdentify = true
        }

        fun setIsHwOcpdEnable(isHwOcpdEnable: Boolean) = apply {
            this.isHwOcpdEnable = isHwOcpdEnable
        }

        /**
         * 除了oaid之外的另外一种设备标识
         */
        fun setOtherDeviceId(phoneDeviceId: String) = apply {
            this.otherDeviceId = phoneDeviceId
        }

        fun seEnableJavaScriptBridge(enable: Boolean) = apply {
            this.enableJavaScriptBridge = enable
        }

        /**
         * Passes the collected options to initSensors in its parameter order; defaults match
         * initSensors except for properties, which stays null until setProperties is called.
         */
        suspend fun init(isAgree: Boolean) {
            initSensors(
                serverUrl,
                isAgree,
                enableLog,
                autoUploadStartEvent,
                autoUploadInstallEvent,
                manualSetIdentify,
                properties,
                isHwOcpdEnable,
                otherDeviceId,
                enableJavaScriptBridge
            )
        }
    }
}
