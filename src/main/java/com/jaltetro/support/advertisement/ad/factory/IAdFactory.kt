package com.jaltetro.support.advertisement.ad.factory

import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.AdvertisementVo

/**
 * 创建[AdvertisementVo]终端接口
 * */
interface IAdFactory {

    /**
     * 将响应广告 [data] 创建为 [AdvertisementVo]
     * */
    fun createAdvertisementVo(data: JsonObject?): AdvertisementVo?
}
