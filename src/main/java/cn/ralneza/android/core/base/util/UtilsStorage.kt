/*
 * Reads and writes three settings through a key-value store that is built lazily on first use of
 * kv and takes its map id from mmapId(); me holds one shared, lazily created instance.
 */
package cn.ralneza.android.core.base.util

import cn.ralneza.android.core.base.kv.BaseMMKVStorage
import cn.ralneza.android.core.base.kv.KVStorage

class UtilsStorage {
    
    fun mmapId(): String = "mmkvModeUtils"

    /**
     * BaseMMKVStorage reads mMapId through this getter, which calls the outer mmapId().
     */
    val kv: KVStorage by lazy {
        object : BaseMMKVStorage() {
            override val mMapId: String
                get() = this@UtilsStorage.mmapId()
        }
    }

    companion object {
        private const val KEY_DEVICE_LAND_GRAY = "deivce_land"
        private const val KEY_SEEWO_GRAY_DISABLE  = "seewo_gray_disable"
        private const val KEY_SEEWO_GRAY_VERSION = "seewo_gray_version"


        val me: UtilsStorage by lazy { UtilsStorage() }
    }

    fun getLandGray() = kv.getInt(KEY_DEVICE_LAND_GRAY, 0)
    fun putLandGray(grayValue: Int) {
        kv.put(KEY_DEVICE_LAND_GRAY, grayValue)
    }

    fun getSeewoGrayDisable() = kv.getBoolean(KEY_SEEWO_GRAY_DISABLE, false)

    fun getSeewoGrayVersion() = kv.getString(KEY_SEEWO_GRAY_VERSION, "")

    /**
     * The enable flag goes under the key that getSeewoGrayDisable reads, and a null version is
     * stored as the same empty default that getSeewoGrayVersion returns when nothing was saved.
     */
    fun putSeewoGray(enable: Boolean, version: String?) {
        kv.put(KEY_SEEWO_GRAY_DISABLE, enable)
        kv.put(KEY_SEEWO_GRAY_VERSION, version ?: "")
    }
}
