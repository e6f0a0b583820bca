package cn.ralneza.android.core.base.experiment.manager.storage

import android.os.Parcelable

/**
 * Key-value storage API; [BaseMMKVStorage] keeps it in MMKV.
 */
interface KVStorage {
    fun put(key: String, value: String): Boolean

    fun getString(key: String, defaultValue: String): String?

    fun put(key: String, value: Boolean): Boolean

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun put(key: String, value: Int): Boolean

    fun getInt(key: String, defaultValue: Int): Int

    fun put(key: String, value: Long): Boolean

    fun getLong(key: String, defaultValue: Long): Long

    fun put(key: String, value: Float): Boolean

    fun getFloat(key: String, defaultValue: Float): Float

    fun put(key: String, value: Double): Boolean

    fun getDouble(key: String, defaultValue: Double): Double

    fun put(key: String, value: Set<String>): Boolean

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>?

    fun put(key: String, value: Parcelable): Boolean

    fun <T : Parcelable> get(key: String?, tClass: Class<T>?, defaultValue: T?): T?

    fun containsKey(key: String): Boolean

    fun remove(key: String)

    fun clean()

    fun clearMemory()
}
