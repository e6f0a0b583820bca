/*
 * Supplies AdvertisementRepository instances as function objects; the private object and the
 * lambda each build a new repository per call.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository

private object AdRepositoryFactory : () -> AdvertisementRepository {
    override fun invoke(): AdvertisementRepository {
        return AdvertisementRepository()
    }
}

// adRepository 的延迟初始化
internal val adRepositoryFactory: () -> AdvertisementRepository = { AdvertisementRepository() }
