package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 获取开机广告
 */
internal class ScreenAdRequest(private val repository: AdvertisementRepository) {
    suspend operator fun invoke(): AdResponseVo {
        // Calls requestAd for a single ad.
        return repository.requestAd("ShiZi3OpenAD")
    }
}
