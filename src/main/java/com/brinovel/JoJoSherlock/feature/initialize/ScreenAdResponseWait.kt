/*
 * Requests screen ads through the helper's ad repository and returns that call's boolean result.
 */
package com.brinovel.JoJoSherlock.feature.initialize

/**
 * 广告请求。
 */
internal class ScreenAdResponseWait(private val helper: InitializeHelper) {

    suspend operator fun invoke(): Boolean {
        return helper.adRepository.requestScreenAds()
    }
}
