/*
 * Adds a repository call that fetches one ad for the park placement.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 请求单个广告—ShiZi3ParkAD
 */
internal suspend fun AdvertisementRepository.requestParkAd(): AdResponseVo {
    // This uses requestAd rather than requestAds.
    return requestAd("ShiZi3ParkAD")
}
