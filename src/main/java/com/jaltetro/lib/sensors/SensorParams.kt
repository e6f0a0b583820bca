/*
 * Collects the common properties attached to analytics events through chained setters, each of
 * which returns the same instance, and turns them into one JSONObject in build. appName, lob and
 * channel have no defaults and must be set before build is called. The other fields have defaults.
 * publicAb, publicAbV2, userPubTag and uid are written only when they are non-empty. On first use,
 * build fills abi and ua2 from the device and stores them in the fields, so later builds reuse
 * those values.
 */
package com.jaltetro.lib.sensors

import android.content.Context
import android.webkit.WebSettings
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The context is used only by build, to read the default WebView user agent.
 */
class SensorParams (val context: Context) {

    private var appName: String? = null
    private var lob: String? = null
    private var channel: String? = null

    private var publicAb: String = ""
    private var publicAbV2: List<String> = emptyList()
    private var userPubTag: List<String> = emptyList()
    private var abi: String = ""
    private var environment: String = "pro"
    private var uid: String = ""
    private var userHashId: String = "ralneza"
    private var platformType: String = "app"
    /**
     * This defaults to the JVM http.agent system property, which can be null; a null value put
     * into an Android JSONObject removes the key, so ua is then absent from the result.
     */
    private var ua: String? = System.getProperty("http.agent")
    private var ua2: String = ""
    private var deviceType: String = "手机"

    fun setAppName(appName: String): SensorParams {
        this.appName = appName
        return this
    }

    fun setLob(lob: String): SensorParams {
        this.lob = lob
        return this
    }

    fun setChannel(channel: String): SensorParams {
        this.channel = channel
        return this
    }

    fun setPublicAb(publicAb: String): SensorParams {
        this.publicAb = publicAb
        return this
    }

    fun setPublicAbV2(publicAbV2: List<String>): SensorParams {
        this.publicAbV2 = publicAbV2
        return this
    }

    fun setUserPubTag(userPubTag: List<String>): SensorParams {
        this.userPubTag = userPubTag
        return this
    }

    fun setAbi(abi: String): SensorParams {
        this.abi = abi
        return this
    }

    fun setEnvironment(environment: String): SensorParams {
        this.environment = environment
        return this
    }

    fun setUid(uid: String): SensorParams {
        this.uid = uid
        return this
    }

    fun setUserHashId(userHashId: String): SensorParams {
        this.userHashId = userHashId
        return this
    }

    fun setPlatformType(platformType: String): SensorParams {
        this.platformType = platformType
        return this
    }

    fun setUa(ua: String): SensorParams {
        this.ua = ua
        return this
    }

    fun setUa2(ua2: String): SensorParams {
        this.ua2 = ua2
        return this
    }

    fun setDeviceType(deviceType: String): SensorParams {
        this.deviceType = deviceType
        return this
    }

    /**
     * Each call returns a new JSONObject. The only fields it changes are abi and ua2, which it
     * caches.
     */
    @Throws(NullPointerException::class)
    internal fun build(): JSONObject {
        if (appName == null || lob == null || channel == null)
            throw NullPointerException("appName, lob, channel 是必填参数，请设置这些参数")
        return JSONObject().apply {
            put("\$app_name", appName)
            put("lob", lob)
            put("download_channel", channel)
            if (publicAb.isNotEmpty())
                put("public_ab", publicAb)
            if (publicAbV2.isNotEmpty())
                put("public_ab_v2", JSONArray(publicAbV2))
            if (userPubTag.isNotEmpty())
                put("user_pub_tag", JSONArray(userPubTag))

            // When no abi was set, it becomes the Gson-serialized array of device ABIs, for
            // example the string ["arm64-v8a","armeabi-v7a"]. It is stored in the field, so a
            // second build skips the lookup.
            if (abi.isEmpty()) abi = GsonUtils.toJson(DeviceUtils.getABIs())


            put("abi", abi)
            put("environment", environment)
            if (uid.isNotEmpty())
                put("uid", uid)
            put("user_hash_id",userHashId)
            put("platform_type",platformType)
            put("ua",ua)


            // If reading the default user agent throws, the error is logged and ua2 stays "".
            // Because ua2 is still empty, the next build tries the lookup again.
            if (ua2.isEmpty())
                ua2 = try {
                    WebSettings.getDefaultUserAgent(context)
                } catch (e: Exception) {
                    Timber.e(e)
                    ""
                }
            put("ua2",ua2)
            put("device_type",deviceType)
        }
    }
}
