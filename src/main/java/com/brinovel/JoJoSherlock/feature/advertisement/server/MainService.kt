/*
 * Serves ad data to other components by looking up an ad by key through AdvertisementManager.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import cn.ralneza.build.jservice.annotation.ComponentService

import com.google.gson.JsonObject
import com.jaltetro.base.component.jservice.IMainService
import com.jaltetro.support.advertisement.AdvertisementManager

@ComponentService
class MainService : IMainService {
    override fun getAdData(adKey: String): JsonObject? {
        // Yields null whenever getAd finds nothing for the key.
        return AdvertisementManager.getAd(adKey)?.adData
    }
}
