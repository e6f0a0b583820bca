package com.jaltetro.support.advertisement.ad.show

/**
 * 缓存单条广告信息的展示次数接口
 * */
interface IAdShowCache {

    /**
     * 根据 [adKey] 获取广告的展示次数缓存实体[AdShowCacheVo]
     * */
    fun obtainAdShowTimes(adKey: String): AdShowCacheVo?

    /**
     * 根据 [adKey] 保存展示次数[showCache]的缓存数据
     * [showCache] 包含有记录：展示时间、展示次数
     * */
    fun saveAdShowTimes(adKey: String, showCache: AdShowCacheVo?)

}
