/*
 * Adds a repository call that fetches ads for the permanent homepage placement.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 请求广告位-PermanentADHomepage
 */
internal suspend fun AdvertisementRepository.requestPermanentHomepageAd(): AdResponseVo {
    // This goes through requestAds, not requestAd.
    return requestAds("PermanentADHomepage")
}
