/*
 * Central entry point for ads. init installs the IAdvertisement implementation, the factory and
 * the show-count cache, and the other calls delegate to them, doing nothing or returning null
 * until init has run. The two request methods turn the implementation's callbacks into suspend
 * calls. Fetched ads live in an in-memory map from ad-position key to a mutable list: callers fill
 * it with cacheAd, read it with getAd/getAds and shrink it with removeAd.
 */
package com.jaltetro.support.advertisement

import com.jaltetro.support.advertisement.ad.AdResponseVo
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.ad.factory.IAdFactory
import com.jaltetro.support.advertisement.ad.show.AdShowCacheVo
import com.jaltetro.support.advertisement.ad.show.IAdShowCache
import com.jaltetro.support.advertisement.impl.AdvertisementParamsVo
import com.jaltetro.support.advertisement.impl.IAdvertisement
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 广告管理器
 */
object AdvertisementManager {

    /**
     * 广告实现类
     */
    private var mAdImpl: IAdvertisement? = null
    /**
     * 广告工厂
     */
    private var mAdFactory: IAdFactory? = null
    /**
     * 广告展示缓存处理
     */
    private var mAdShowCache: IAdShowCache? = null

    /**
     * 广告集合
     */
    private val mAdMap = mutableMapOf<String, MutableList<AdvertisementVo>>()

    /**
     * 初始化
     */
    fun init(adImpl: IAdvertisement, adFactory: IAdFactory, adShowCache: IAdShowCache) {
        mAdFactory = adFactory
        mAdImpl = adImpl
        // initAdvertisement runs before mAdShowCache is assigned, so during that call the cache
        // field still holds its previous value or null.
        mAdImpl?.initAdvertisement()
        mAdShowCache = adShowCache
    }

    /**
     * 获取广告工厂方法
     */
    fun getAdFactor(): IAdFactory? {
        return mAdFactory
    }

    /**
     * 切换广告环境
     *
     * @param env 环境
     */
    fun switchAdEnv(env: String) {
        mAdImpl?.switchAdvertisementEnv(env)
    }

    /**
     * 更新广告参数
     *
     * @param params 上报参数
     */
    fun updateAdParams(params: AdvertisementParamsVo) {
        mAdImpl?.updateAdvertisementParams(params)
    }

    /**
     * 请求广告
     *
     * @param adPositionKey 广告位key
     * @param params 请求参数
     * @return AdResponseVo?
     */
    suspend fun setAd(adPositionKey: String, params: Map<String, Any?>? = null): AdResponseVo? =
        suspendCancellableCoroutine { continuation ->
            if (mAdImpl == null) {
                // Without init, the caller gets this Throwable instead of a null result.
                continuation.resumeWithException(Throwable("没有初始化 IAdvertisement 实现类"))
                return@suspendCancellableCoroutine
            }
            // The coroutine resumes only when the implementation calls this callback. If it never
            // does, the caller stays suspended until cancelled, and cancelling does nothing here
            // to stop the request.
            mAdImpl?.obtainAdvertisement(adPositionKey, params) { adResponseVo ->
                continuation.resume(adResponseVo)
            }
        }

    /**
     * 请求广告
     *
     * @param adPositionKey 广告位key
     * @param params 请求参数
     * @return AdResponseVo?
     */
    suspend fun setAds(adPositionKey: String, params: Map<String, Any?>? = null): AdResponseVo? =
        suspendCancellableCoroutine { continuation ->
            if (mAdImpl == null) {
                continuation.resumeWithException(Throwable("没有初始化 IAdvertisement 实现类"))
                return@suspendCancellableCoroutine
            }
            // Same contract as setAd, but asks the implementation for several ads through
            // obtainAdvertisements.
            mAdImpl?.obtainAdvertisements(adPositionKey, params) { adResponseVo ->
                continuation.resume(adResponseVo)
            }
        }

    /**
     * 获取广告
     *
     * @param adPositionKey 广告位key
     * @param adId 广告id
     * @return AdvertisementVo?
     */
    fun getAd(adPositionKey: String, adId: String? = null): AdvertisementVo? {
        if (mAdMap.containsKey(adPositionKey)) {
            val adVos = mAdMap[adPositionKey]
            if (adVos.isNullOrEmpty()) {
                return null
            }
            // Without adId, the first cached ad is returned; with one, the first ad whose adId
            // matches, or null if none does.
            return if (adId.isNullOrEmpty()) {
                adVos[0]
            } else {
                adVos.firstOrNull {
                    it.adId == adId
                }
            }
        }
        return null
    }

    /**
     * 获取广告集合
     *
     * @param adPositionKey 广告位key
     * @return List<AdvertisementVo>?
     */
    fun getAds(adPositionKey: String): List<AdvertisementVo>? {
        // Returns the stored list itself, so a later removeAd also changes the list a caller
        // already holds.
        return mAdMap[adPositionKey]
    }

    /**
     * 添加广告
     *
     * @param adPositionKey 广告位key
     * @param ads 广告
     */
    fun cacheAd(adPositionKey: String, ads: MutableList<AdvertisementVo>) {
        // The caller's list object is stored as is and replaces any earlier list under the key.
        // Edits the caller makes to that list afterwards show up here too.
        mAdMap[adPositionKey] = ads
    }

    /**
     * 移除已展示的广告
     *
     * @param adPositionKey 广告位key
     * @param adId 已展示的广告id
     */
    fun removeAd(adPositionKey: String, adId: String) {
        if (mAdMap.containsKey(adPositionKey)) {
            val adVos = mAdMap[adPositionKey] ?: return
            // Only the first ad with this id is removed. An unknown key or id changes nothing. An
            // emptied list stays under its key, and getAd then returns null for that key.
            val adVo = adVos.firstOrNull {
                it.adId == adId
            } ?: return
            adVos.remove(adVo)
        }
    }

    /**
     * 对广告内容进行加载展示统计计数
     *
     * @param adId 广告内容唯一值
     * @param times 当前广告位的已展示数
     */
    fun saveAdShowTimes(adId: String, times: Int? = null) {
        // times is the count shown so far, so one more is stored: times 2 saves AdShowCacheVo(3).
        // A null times passes null to the cache instead.
        if (times != null) { mAdShowCache?.saveAdShowTimes(adId, AdShowCacheVo(times + 1)) }
        if (times == null) { mAdShowCache?.saveAdShowTimes(adId, null) }
    }

    /**
     * 获取当前广告位的展示次数
     *
     * @param adKey 广告位的key
     */
    fun obtainAdShowTimes(adKey: String): AdShowCacheVo? {
        // Returns null before init; otherwise it returns whatever the cache holds for the key.
        return mAdShowCache?.obtainAdShowTimes(adKey)
    }

}
