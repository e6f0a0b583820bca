/*
 * Builds benefit entries from the ads stored under the welfare-center slot key. Any ad with no
 * usable media URL is dropped, and each remaining ad is wrapped with a UI model.
 */
package com.brinovel.JoJoSherlock.feature.benefits.data

import android.text.TextUtils

import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo

class BenefitsRepository {
    fun getBenefits(): List<BenefitsVo> {
        val result = mutableListOf<BenefitsVo>()
        val adVoList = AdvertisementManager.getAds("ShiZi3WelfareCenter")
        adVoList?.forEach {
            toBenefitVo(it)?.also { vo ->
                result.add(vo)
            }
        }
        return result
    }

    private fun toBenefitVo(adVo: AdvertisementVo): BenefitsVo? {
        // A PAG URL takes precedence over the image URL when the ad has one; a null or empty
        // result skips the ad.
        val url = when {
            adVo.hasPag() -> adVo.getPagUrl()
            else -> adVo.getImageUrl()
        }
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val adData = adVo.adData
        // Flags absent from adData fall back to false.
        val mEnableLogin = adData.optBoolean("enable_login")?:false
        val mEnableParentController = adData.optBoolean("enable_parent_controller")?:false
        // Both the image and PAG URLs are passed on, whichever one was checked above.
        val adUiVo = AdvertisementUiVo(adVo.adId,
            adVo.adName,
            "ShiZi3WelfareCenter",
            adVo.adChannel,
            adVo.getImageUrl(),
            adVo.getPagUrl(),
            mEnableLogin,
            mEnableParentController,
            loopPlayBgm = adData.optBoolean("is_loop_play_bgm") ?: false,
        )
        return BenefitsVo(adUiVo,adVo)
    }


}
