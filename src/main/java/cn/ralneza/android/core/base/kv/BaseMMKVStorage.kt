/*
 * Adapts one MMKV map to KVStorage. Each typed put forwards to encode, which returns MMKV's
 * success flag, and each getter forwards to the matching decode call, which gives back the given
 * default for an absent key. The map ID is DEFAULT_MAP_ID unless a subclass overrides mMapId. The
 * map is opened in multi-process mode on the first storage call, so MMKV must be initialized
 * before then.
 */
package cn.ralneza.android.core.base.kv

import android.os.Parcelable

import com.tencent.mmkv.MMKV

/**
 * 基本的 MMKV 缓存 实现 [KVStorage]
 */
abstract class BaseMMKVStorage : KVStorage {
    /**
     * Lazy so an overridden mMapId is read only after the subclass has finished constructing, not
     * during this base constructor, where an override could still be uninitialized. Multi-process
     * mode lets the app's processes share the map file.
     */
    private val kv: MMKV by lazy { MMKV.mmkvWithID(mMapId, MMKV.MULTI_PROCESS_MODE) }

    /**
     * KV 的 `ID`; MMKV's default map unless a subclass names its own.
     */
    open val mMapId: String
        get() = DEFAULT_MAP_ID

    override fun put(key: String, value: String): Boolean {
        return kv.encode(key, value)
    }

    override fun getString(key: String, defaultValue: String): String {
        return kv.decodeString(key, defaultValue)
    }

    override fun put(key: String, value: Boolean): Boolean {
        return kv.encode(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    override fun put(key: String, value: Int): Boolean {
        return kv.encode(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return kv.decodeInt(key, defaultValue)
    }

    override fun put(key: String, value: Long): Boolean {
        return kv.encode(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return kv.decodeLong(key, defaultValue)
    }

    override fun put(key: String, value: Float): Boolean {
        return kv.encode(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return kv.decodeFloat(key, defaultValue)
    }

    override fun put(key: String, value: Double): Boolean {
        return kv.encode(key, value)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return kv.decodeDouble(key, defaultValue)
    }

    override fun put(key: String, value: Set<String>): Boolean {
        return kv.encode(key, value)
    }

    override fun getStringSet(key: String, defaultValue: Set<String>): Set<String> {
        return kv.decodeStringSet(key, defaultValue)
    }

    override fun put(key: String, value: Parcelable): Boolean {
        return kv.encode(key, value)
    }

    override fun <T : Parcelable> get(key: String?, tClass: Class<T>?, defaultValue: T?): T? {
        return kv.decodeParcelable(key, tClass, defaultValue)
    }

    override fun containsKey(key: String): Boolean {
        return kv.containsKey(key)
    }

    override fun remove(key: String) {
        kv.removeValueForKey(key)
    }

    /**
     * Clears the whole map. With the default ID, that also wipes data written by any other code
     * using that same map.
     */
    override fun clean() {
        kv.clearAll()
    }

    /**
     * Only the memory cache is dropped; data on disk survives and reloads on the next read.
     */
    override fun clearMemory() {
        kv.clearMemoryCache()
    }

    companion object {
        const val DEFAULT_MAP_ID = "mmkv.default"
    }
}
