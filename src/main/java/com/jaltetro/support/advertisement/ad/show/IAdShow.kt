package com.jaltetro.support.advertisement.ad.show

/**
 * 缓存单条广告信息的展示次数接口
 * */
interface IAdShow {

    /**
     * 用于广告展示事件内对次数的缓存
     * */
    fun onAdShow()
}
