/*
 * Exposes the advertisement API as a no-argument function that the network layer builds.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.base.network.NetworkManager

/**
 * 说明：广告接口工厂
 */
internal object AdApiFactory : () -> AdvertisementApi {

    /**
     * No instance is kept here, so every call goes through createService.
     */
    override fun invoke(): AdvertisementApi =
        NetworkManager.createService(AdvertisementApi::class.java)
}
