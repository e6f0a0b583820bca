/*
 * Caches config objects in memory by string key, using an Android LruCache that holds at most 10
 * entries by default sizing and evicts the least recently used one.
 */
package com.jaltetro.biz.config_center.cache

import android.util.LruCache

internal object ConfigMemoryCache {

    private const val MAX_CACHE_SIZE = 10
    private val lruCache = LruCache<String, Any>(MAX_CACHE_SIZE)


    /**
     * Passing null deletes the key instead of storing it, so a later get returns null.
     */
    fun <T> put(key: String, configInfo: T?) {
        if (configInfo == null) {
            lruCache.remove(key)
        } else {
            lruCache.put(key, configInfo)
        }
    }

    fun <T> get(key: String): T? {
        val any = lruCache.get(key)
        return any as? T
    }

}
