/*
 * Fetches the pre-login switch setting by asking the repository for ads under a fixed key.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.support.advertisement.ad.AdResponseVo

/**
 * 获取预登陆开关
 */
internal class PreLoginSwitcherRequest(private val repository: AdvertisementRepository) {
    /**
     * Calls requestAds, unlike ScreenAdRequest.
     */
    suspend operator fun invoke(): AdResponseVo {
        // Any exception from the repository reaches the caller uncaught.
        return repository.requestAds("PreLoginSwitcher")
    }
}
