/*
 * Provides a stable device id: memory first, then the JoJoDevicesUtils SharedPreferences file,
 * else a newly generated id that is stored there, so it stays the same until that data is cleared.
 */
package com.jaltetro.lib.base.core

import com.blankj.utilcode.util.SPUtils

import java.util.UUID

object JoJoDevicesUtils {
    private const val KEY_UNIQUE_DEVICE_ID = "JOJO_UDID"

    @Volatile
    private var udid: String? = null

    @JvmStatic
    fun getUniqueDeviceId(): String {
            if (udid != null) return udid!!
            // Double-checked locking with the volatile field makes concurrent first calls agree on
            // a single id.
            synchronized(this) {
                if (udid == null) {
                    udid = cacheUdid ?: saveUdid("9", "")
                }
                return udid!!
            }
        }

    private val cacheUdid: String?
        get() {
            val cache = SPUtils.getInstance("JoJoDevicesUtils").getString(KEY_UNIQUE_DEVICE_ID)
            return if (cache.isNullOrEmpty()) null else cache
        }

    private fun saveUdid(udidPrefix: String, udidContent: String): String {
        val udid = getUdid(udidPrefix, udidContent)
        SPUtils.getInstance("JoJoDevicesUtils").put(KEY_UNIQUE_DEVICE_ID, udid)
        return udid
    }

    private fun getUdid(udidPrefix: String, udidContent: String): String {
        val udidUUID: String = if (udidContent == "") {
            UUID.randomUUID().toString()
        } else {
            UUID.nameUUIDFromBytes(udidContent.toByteArray()).toString()
        }
        // Dashes are stripped, so a 36-character UUID becomes 32 hex characters after the prefix.
        return udidPrefix + udidUUID.replace("-", "")
    }
}
