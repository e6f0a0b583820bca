package cn.ralneza.jaltetro.android.base.network.cache

/**
 * One cache entry, found by its key.
 */
interface ICacheContent {
    val key: String
}
