/*
 * Resolves one device identifier and keeps it in a volatile field that both public methods share.
 * The lookup order is the in-memory value, then the MMKV cache, then the ContentProvider, and only
 * then a fresh OAID tagged "oaid=" or a UUID fallback tagged "uuid=". provideDeviceId waits for a
 * value and caches it. provideDeviceIdOrNull returns whatever OAIDProvider yields at once and
 * stores a result only when its callback fires.
 */
package cn.ralneza.tools.uniquedeviceid.deviceid

import android.content.Context
import android.text.TextUtils
import cn.ralneza.tools.uniquedeviceid.IDeviceIdProvider
import cn.ralneza.tools.uniquedeviceid.constant.DeviceIdConstant
import cn.ralneza.tools.uniquedeviceid.oaid.OAIDProvider
import cn.ralneza.tools.uniquedeviceid.utils.CPUtils
import cn.ralneza.tools.uniquedeviceid.utils.MMKVUtils
import cn.ralneza.tools.uniquedeviceid.uuid.UUIDProvider

/**
 * device id provider
 */
 object DeviceIdProvider : IDeviceIdProvider {

    @Volatile
    private lateinit var deviceId: String

    override fun provideDeviceId(context: Context): String {
        if (::deviceId.isInitialized && deviceId.isNotEmpty()) {
            return deviceId
        }
        //读取缓存的deviceid
        deviceId = localDeviceIdIsNull(context)
        if (deviceId.isNotEmpty()) {
            return deviceId
        }
        //获取有效的deviceid
        deviceId = getDeviceId(context)
        //缓存deviceid
        MMKVUtils.saveDeviceID(deviceId, context)
        return deviceId
    }


    fun provideDeviceIdOrNull(context: Context): String? {
        if (::deviceId.isInitialized && deviceId.isNotEmpty()) {
            return deviceId
        }
        //读取缓存的deviceid
        deviceId = localDeviceIdIsNull(context)
        if (deviceId.isNotEmpty()) {
            return deviceId
        }
        //获取有效的deviceid
        return getDeviceIdAsync(context) { id ->
            if (!TextUtils.isEmpty(id)) {
                deviceId = id
                MMKVUtils.saveDeviceID(deviceId, context) //缓存deviceid
            }
        }
    }

    private fun getDeviceId(context: Context): String {
        val oaid = getOAID(context)
        return if (oaid.isNotEmpty()) {
            "${DeviceIdConstant.OAID}$oaid"
        } else {
            "${DeviceIdConstant.UUID}"+getUUID(context)
        }
    }

    /**
     * The callback maps "default" to an empty string, which the caller ignores; it maps a
     * non-empty OAID to "oaid=…" and an empty one to a UUID. The immediate return gets the same
     * prefix when it is non-empty, so "abc" becomes "oaid=abc", while null or empty values pass
     * through. Only the callback's value is stored and cached.
     */
    private fun getDeviceIdAsync(context: Context, callback: (String) -> Unit): String? {
        return getOAIDAsync(context) { oaid ->
            var string = ""
            if (oaid == "default") {
                string = ""
            } else if (oaid.isNotEmpty()) {
                string = "${DeviceIdConstant.OAID}$oaid"
            } else {
                string = "${DeviceIdConstant.UUID}" + getUUID(context)
            }
            callback.invoke(string)
        }?.let { if (it.isNotEmpty()) "${DeviceIdConstant.OAID}$it" else it }
    }

    private fun getOAID(context: Context): String {
        return OAIDProvider.provideDeviceId(context)
    }

    private fun getOAIDAsync(context: Context, callback: (String) -> Unit): String? {
        return OAIDProvider.provideDeviceIdAsync(context, callback)
    }

    internal fun getUUID(context: Context): String {
        return UUIDProvider.provideDeviceId(context)
    }

    /**
     * 读取本地缓存的DeviceId，如果在本地缓存读取不到则通过ContentProvider读取
     */
    private fun localDeviceIdIsNull(context: Context): String {
        var deviceID = MMKVUtils.getDeviceID(context)
        if (TextUtils.isEmpty(deviceID)) {
            //SP没有就从ContentProvider获取
            deviceID = CPUtils.getIDByContentProvider(context, DeviceIdConstant.DEVICE_ID)
            // A value found through the ContentProvider is copied into MMKV, so the next read ends
            // at MMKV.
            if (!TextUtils.isEmpty(deviceID)) {
                //缓存到SP中
                MMKVUtils.saveDeviceID(deviceID, context)
            }
        }
        return deviceID
    }


}
