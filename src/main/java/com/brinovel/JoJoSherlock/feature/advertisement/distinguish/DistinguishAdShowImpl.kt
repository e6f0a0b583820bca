/*
 * Implements IAdShow by building a UI object with AdShowHelper.createAdUIVo from the stored ad
 * fields and showing DistinguishAgeTestFragment with it; when that call returns null, nothing is
 * shown.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.show.IAdShow
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper

class DistinguishAdShowImpl(
    private val adId: String,
    private val adName: String,
    private val adPositionKey: String,
    private val adChannel: String,
    private val ad: JsonObject
) : IAdShow {

    override fun onAdShow() {
        AdShowHelper.createAdUIVo(adId, adName, adPositionKey, adChannel, ad)?.apply {
            DistinguishAgeTestFragment.show(this)
        }
    }

}
