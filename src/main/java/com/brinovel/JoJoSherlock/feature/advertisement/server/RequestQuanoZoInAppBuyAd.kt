/*
 * Adds a repository call that fetches ads for an in-app purchase placement.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 请求广告位—ShiZi3QuanoZoInAppBuy
 */
internal suspend fun AdvertisementRepository.requestQuanoZoInAppBuyAd(): AdResponseVo {
    // The key sent is ShiZi3EllaBookInAppBuy, through requestAds.
    return requestAds("ShiZi3EllaBookInAppBuy")
}
