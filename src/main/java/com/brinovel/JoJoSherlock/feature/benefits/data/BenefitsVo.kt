/*
 * Pairs an ad's UI model with its source ad record so callers can use either one.
 */
package com.brinovel.JoJoSherlock.feature.benefits.data

import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo

data class BenefitsVo(
        val adUiVo: AdvertisementUiVo,
        val adVo: AdvertisementVo,
)
