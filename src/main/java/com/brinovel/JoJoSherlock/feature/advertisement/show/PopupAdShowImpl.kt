/*
 * Shows one ad as a popup dialog through the same steps as the full-screen variant. The UI model
 * comes from AdShowHelper.createAdUIVo, and a null result ends the call. Otherwise isPagAd selects
 * the popup PAG or image fragment.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.show

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.show.IAdShow
import com.brinovel.JoJoSherlock.feature.advertisement.ui.AdPopupImageDialogFragment
import com.brinovel.JoJoSherlock.feature.advertisement.ui.AdPopupPagDialogFragment

/**
 * 展示弹窗广告 类型
 */
class PopupAdShowImpl(
    private val adId: String,
    private val adName: String,
    private val adPositionKey: String,
    private val adChannel: String,
    private val ad: JsonObject
) : IAdShow {
    override fun onAdShow() {
        val advertisementUiVo = AdShowHelper.createAdUIVo(adId, adName, adPositionKey, adChannel, ad) ?: return
        // The cast to AppCompatActivity throws when the top activity is of another type, because
        // the fragments need its supportFragmentManager.
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        if (advertisementUiVo.isPagAd()) {
            AdPopupPagDialogFragment.newInstance(advertisementUiVo).show(topActivity.supportFragmentManager)
        } else {
            AdPopupImageDialogFragment.newInstance(advertisementUiVo).show(topActivity.supportFragmentManager)
        }
    }
}
