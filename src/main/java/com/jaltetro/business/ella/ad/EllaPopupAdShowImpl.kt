/*
 * Turns a raw ad JSON object into an AdvertisementUiVo and, when the ad has something to show,
 * opens it as a popup dialog over the current top activity. In onAdShow, createAdUIVo first parses
 * and checks the JSON. The resulting value then picks between the PAG and the image dialog
 * fragment, and both receive the same album, book and read-type context.
 */
package com.jaltetro.business.ella.ad

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.show.IAdShow
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optString
import timber.log.Timber

/**
 * 跟读弹窗广告展示实现类
 */
class EllaPopupAdShowImpl(
    private val adId: String,
    private val adName: String,
    private val adPositionKey: String,
    private val adChannel: String,
    private val ad: JsonObject,
    private val ellaAlbumName: String,
    private val quanoZoName: String,
    private val ellaReadType: String
) : IAdShow {
    override fun onAdShow() {
        val adUiVo = createAdUIVo(adId, adPositionKey, adChannel, ad)
        if (adUiVo != null) {
            // The top activity must be an AppCompatActivity, because its support fragment manager
            // shows the dialog; the cast throws otherwise.
            val currentAct = ActivityUtils.getTopActivity() as AppCompatActivity
            // Ads flagged as PAG use the animated dialog, and every other ad uses the image
            // dialog.
            if (adUiVo.isPagAd()) {
                EllaAdPopupPagDialogFragment.newInstance(adUiVo, ellaAlbumName, quanoZoName, ellaReadType).show(currentAct.supportFragmentManager)
            } else {
                EllaAdPopupImageDialogFragment.newInstance(adUiVo, ellaAlbumName, quanoZoName, ellaReadType).show(currentAct.supportFragmentManager)
            }
        }
    }

    /**
     * 创建广告实体对象
     */
    private fun createAdUIVo(adId: String, adPositionKey: String, adChannel: String, ad: JsonObject): AdvertisementUiVo? {
        // Missing keys become empty strings or false, so the value object never receives null URLs
        // or flags.
        val adPagUrl = ad.optString("ad_pag_url") ?: ""
        val adImageUrl = ad.optString("ad_image_url") ?: ""
        val bgMusicUrl = ad.optString("bgm_url") ?: ""

        // An ad needs at least one visual resource to be shown. For example, an ad with only
        // bgm_url set returns null here, and onAdShow shows nothing.
        if (adPagUrl.isEmpty() && adImageUrl.isEmpty()) {
            Timber.i("当前广告没有加载资源，不需要显示")
            return null
        }
        val enableLogin = ad.optBoolean("enable_login") ?: false
        val enableParentController = ad.optBoolean("enable_parent_controller") ?: false
        val isLoopPlayBg = ad.optBoolean("is_loop_play_bgm") ?: false
        // adName comes from the constructor property, not from a parameter of this method.
        return AdvertisementUiVo(adId, adName, adPositionKey, adChannel, adImageUrl, adPagUrl, enableLogin, enableParentController, adBgmUrl = bgMusicUrl, loopPlayBgm = isLoopPlayBg)
    }
}
