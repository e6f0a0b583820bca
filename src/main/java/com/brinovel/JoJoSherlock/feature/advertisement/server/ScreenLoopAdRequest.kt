package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 全屏轮播
 */
internal class ScreenLoopAdRequest(private val repository: AdvertisementRepository) {
    suspend operator fun invoke(): AdResponseVo {
        // Uses a separate key with requestAds.
        return repository.requestAds("ShiZi3OpenADAll")
    }
}
