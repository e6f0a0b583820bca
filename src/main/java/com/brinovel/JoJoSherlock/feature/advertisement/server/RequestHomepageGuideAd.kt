/*
 * Adds a repository call that fetches ads for the homepage guide placement.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 请求广告位—ShiZiHomepageGuide
 */
internal suspend fun AdvertisementRepository.requestHomepageGuideAd(): AdResponseVo {
    // This uses requestAds, not requestAd, for this key.
    return requestAds("ShiZiHomepageGuide")
}
