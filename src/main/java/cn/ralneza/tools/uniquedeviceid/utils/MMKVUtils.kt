/*
 * Stores the device ID, UUID and OAID strings in one MMKV instance opened in multi-process mode,
 * so the app's processes share them; getters return an empty string when a key is absent or null.
 */
package cn.ralneza.tools.uniquedeviceid.utils

import android.content.Context

import com.tencent.mmkv.MMKV

internal object MMKVUtils {

    private const val UUID_KEY = "UUID"
    private const val OAID_KEY = "OAID"
    private const val DEVICE_ID = "deviceID"

    private fun deviceIDMMKV(context: Context): MMKV {
        // MMKV is initialized only when its root directory is null or empty, so any accessor can
        // be the first use without a separate setup step.
        MMKV.getRootDir()?.takeIf {
            it.isNotEmpty()
        } ?: MMKV.initialize(context)
        return MMKV.mmkvWithID(
            "UniqueDeviceID_KV",
            MMKV.MULTI_PROCESS_MODE
        )
    }

    fun saveDeviceID(deviceID: String?, context: Context) {
        deviceIDMMKV(context).putString(DEVICE_ID, deviceID)
    }

    fun getDeviceID(context: Context): String =
        deviceIDMMKV(context).getString(DEVICE_ID, "") ?: ""

    fun getUUID(context: Context): String = deviceIDMMKV(context).getString(UUID_KEY, "") ?: ""

    fun saveUUID(uuid: String?, context: Context) {
        deviceIDMMKV(context).putString(UUID_KEY, uuid)
    }

    fun getOAID(context: Context): String = deviceIDMMKV(context).getString(OAID_KEY, "") ?: ""

    fun saveOAID(oaid: String?, context: Context) {
        deviceIDMMKV(context).putString(OAID_KEY, oaid)
    }
}
