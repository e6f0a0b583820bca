/*
 * Stores CacheBean objects as JSON in a DiskLruCache, with the bean in slot 0 and its write time
 * in slot 1. It keeps a JSON list of keys under "cache_key_common" so that getAllCache can find
 * every entry. The disk cache is opened eagerly, and the index update runs without a lock.
 */
package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.disklrucache.DiskLruCache

import java.io.File

class DiskCacheOfNormalBeanDataProvider(
    cacheDir: File,
    maxSize: Long
) : NetCacheDataProvider {
    companion object {
        private const val VERSION = 201105
        private const val ENTRY_METADATA = 0
        private const val ENTRY_EXTRA = 1
        private const val ENTRY_COUNT = 2
        private const val CACHE_KEY_SETS = "cache_key_common"
    }

    /**
     * Opened during construction, so an IOException from open is thrown by the constructor.
     */
    private val cacheImpl = DiskLruCache.open(cacheDir, VERSION, ENTRY_COUNT, maxSize)
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Returns null for a missing key. Any stored JSON is parsed as CacheBean, and a parse error is
     * not caught.
     */
    override fun getCache(key: String): ICacheContent? {
        val snapshot = cacheImpl.get(key)
        return snapshot?.run {
            // 读取缓存的 请求
            gson.fromJson(getString(ENTRY_METADATA), CacheBean::class.java).apply {
                close()
            }
        }
    }

    override fun getAllCache(): List<ICacheContent> {
        val keys = getKeysCache()
        return mutableListOf<ICacheContent>().apply {
            keys.forEach { keysBean ->
                getCache(keysBean)?.run {
                    add(this)
                }
            }
        }
    }

    override fun putCache(cache: ICacheContent): Boolean {
        if (cache !is CacheBean) return false
        // Any previous entry is removed first, so the edit starts from an empty entry.
        removeCache(cache.key)
        var complete = false
        var editor: DiskLruCache.Editor? = null
        try {
            editor = cacheImpl.edit(cache.key)
            editor?.set(ENTRY_METADATA, gson.toJson(cache))
            editor?.set(ENTRY_EXTRA, "${System.currentTimeMillis()}")
            editor?.commit()
            addKeysCache(cache.key)
            complete = true
        } catch (e: Exception) {
            editor?.abort()
        }
        return complete
    }

    override fun removeCache(key: String): Boolean {
        return cacheImpl.remove(key)
    }

    private fun addKeysCache(newKey: String) {
        val keys = getKeysCache().toMutableList().apply {
            // Moving an existing key to the end keeps the list free of duplicates and ordered by
            // last put.
            find {
                it == newKey
            }?.let {
                remove(it)
            }
            add(newKey)
        }

        var editor: DiskLruCache.Editor? = null
        try {
            editor = cacheImpl.edit(CACHE_KEY_SETS)
            editor?.set(ENTRY_METADATA, gson.toJson(keys))
            editor?.set(ENTRY_EXTRA, "${System.currentTimeMillis()}")
            editor?.commit()
        } catch (e: Exception) {
            editor?.abort()
        }
    }

    /**
     * 获取被缓存过有记录的key
     */
    private fun getKeysCache(): List<String> {
        // Unlike the other provider, a JSON parse error here propagates, though the snapshot is
        // still closed by finally.
        var snapshot = cacheImpl.get(CACHE_KEY_SETS) ?: return emptyList()
        return try {
            gson.fromJson<List<String>>(
                snapshot.getString(ENTRY_METADATA),
                object : TypeToken<List<String>>() {}.type
            )
        } finally {
            snapshot.close()
        }
    }
}
