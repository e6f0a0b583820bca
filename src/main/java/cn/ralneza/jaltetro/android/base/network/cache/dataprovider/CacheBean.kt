package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent

/**
 * A Gson bean kept by [DiskCacheOfNormalBeanDataProvider] under its key.
 */
open class CacheBean(override val key: String = "") : ICacheContent
