package com.brinovel.JoJoSherlock.feature.initialize

import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository

// adRepository 的延迟初始化
internal val adRepositoryFactory: () -> AdvertisementRepository = { AdvertisementRepository() }
