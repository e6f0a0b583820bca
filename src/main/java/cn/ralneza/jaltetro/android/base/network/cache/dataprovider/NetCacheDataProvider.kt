/*
 * Defines how ICacheContent is stored, fetched, listed and removed by string key. getDefault
 * supplies the disk-backed DiskCacheDataProvider.
 */
package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent

import java.io.File

interface NetCacheDataProvider {
    companion object {
        /**
         * 默认的缓存实现管理者
         */
        fun getDefault(cacheDir: File, maxSize: Long): NetCacheDataProvider =
            DiskCacheDataProvider(cacheDir, maxSize)
    }

    fun getAllCache(): List<ICacheContent>
    fun getCache(key: String): ICacheContent?
    fun putCache(cache: ICacheContent): Boolean
    fun removeCache(key: String): Boolean
}
