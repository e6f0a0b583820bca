/*
 * Stores each ad's display record in an MMKV instance opened lazily on first use. Saving a record
 * writes it under the ad key and saving null deletes that key. Reading decodes the stored
 * Parcelable, which yields null when nothing is stored.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.show

import com.jaltetro.support.advertisement.ad.show.AdShowCacheVo
import com.jaltetro.support.advertisement.ad.show.IAdShowCache
import com.tencent.mmkv.MMKV

class AdShowCacheImpl : IAdShowCache {

    // 广告展示次数缓存，键为广告ID，值为 AdShowCacheVo
    private val adCache by lazy { MMKV.defaultMMKV(1, "ad_cache_kv") }

    override fun saveAdShowTimes(adKey: String, showCache: AdShowCacheVo?) {
        if (showCache != null) {
            adCache.encode(adKey, showCache)
        }
        if (showCache == null) {
            adCache.remove(adKey)
        }
    }

    override fun obtainAdShowTimes(adKey: String): AdShowCacheVo? {
        return adCache.decodeParcelable(adKey, AdShowCacheVo::class.java)
    }
}
