/*
 * Adapts one MMKV map to KVStorage. Each typed put forwards to encode and returns MMKV's success
 * flag. Each getter forwards to the matching decode call, which gives back the supplied default
 * when the key is absent. Subclasses only choose the map ID, and the map is opened in
 * multi-process mode on the first storage call, so MMKV must already be initialized by then.
 */
package cn.ralneza.android.core.base.experiment.manager.storage

import android.os.Parcelable

import com.tencent.mmkv.MMKV

/**
 * 基本的 MMKV 缓存 实现 [KVStorage]
 */
abstract class BaseMMKVStorage : KVStorage {
    /**
     * Lazy so the abstract mMapId is read only after the subclass is fully constructed; reading it
     * in the base constructor could see an uninitialized override. Multi-process mode lets several
     * processes of the app share the same map file.
     */
    private val kv: MMKV by lazy { MMKV.mmkvWithID(mMapId, MMKV.MULTI_PROCESS_MODE) }

    /**
     * KV 的 `ID`
     */
    abstract val mMapId: String

    override fun put(key: String, value: String): Boolean {
        return kv.encode(key, value)
    }

    override fun getString(key: String, defaultValue: String): String? {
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

    override fun getStringSet(key: String, defaultValue: Set<String>): Set<String>? {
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
     * Removes every key in this map, not only keys written through this object, so any other user
     * of the same map ID loses its data too.
     */
    override fun clean() {
        kv.clearAll()
    }

    /**
     * Drops only the in-memory copy; values stay on disk and are loaded again on the next access.
     */
    override fun clearMemory() {
        kv.clearMemoryCache()
    }
}
