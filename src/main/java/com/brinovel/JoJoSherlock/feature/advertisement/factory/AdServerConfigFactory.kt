/*
 * Builds one AdvertisementVo from a single server config entry. String fields default to an empty
 * string, but a missing configValue object stops the whole build. The template key picks the click
 * action and the ad_style value picks the display style. The shared fields and configValue go to
 * both the action and the show, and then into the result.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.factory

import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.ad.action.IAdAction
import com.jaltetro.support.advertisement.ad.factory.IAdFactory
import com.jaltetro.support.advertisement.ad.show.IAdShow
import com.jaltetro.support.advertisement.optJsonObject
import com.jaltetro.support.advertisement.optString
import com.brinovel.JoJoSherlock.feature.advertisement.action.FunctionAdActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.action.MiniProgramActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.action.TrackWrapperAction
import com.brinovel.JoJoSherlock.feature.advertisement.action.WebAdActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.show.FullAdShowImpl
import com.brinovel.JoJoSherlock.feature.advertisement.show.PopupAdShowImpl

/**
 * @Description server 配置广告 工厂类
 */
class AdServerConfigFactory : IAdFactory {

    /**
     * Keys that route a config entry. The style keys are matched exactly against ad_style, while
     * the template keys are matched after lowercasing both sides.
     */
    companion object {
        private const val AD_STYLE_POPUP = "popup" //弹窗样式
        private const val AD_STYLE_FULL = "full" //全屏样式

        // 广告类型-落地页
        private const val AD_TYPE_WEB = "ShiZi3H5AdTemplate"

        // 广告类型-应用功能
        private const val AD_TYPE_FUNCTION = "ShiZi3AppFunctionTemplate"

        // 广告类型-绘本+小程序
        private const val AD_TYPE_BOOK_MINI_PROGRAM = "ShiZi3BookMiniProgramTemplate"

        // 广告类型-小程序推荐
        private const val AD_TYPE_MINI_PROGRAM = "ShiZi3MiniProgramTemplate"
    }

    /**
     * Returns null when data is null or when configValue can't be read as an object. Missing
     * configKey, adId, channel, configTemplateKey or name become "" and don't stop creation.
     */
    override fun createAdvertisementVo(data: JsonObject?): AdvertisementVo? {
        if (data == null) {
            return null
        }
        val adConfigKey: String = data.optString("configKey") ?: ""
        val adId: String = data.optString("adId") ?: ""
        // The channel field is stored as uuid and passed on under that name to the actions, the
        // shows and the result.
        val uuid: String = data.optString("channel") ?: ""
        val adConfigTemplateKey: String =
            data.optString("configTemplateKey") ?: ""
        val config_name: String = data.optString("name") ?: ""
        val adConfigValue: JsonObject = data.optJsonObject("configValue") ?: return null

        // Lowercasing makes the match case-insensitive, so "shizi3h5adtemplate" still selects the
        // web action. An unknown or empty key leaves the action null, but the Vo is still built.
        val adAction: IAdAction? = when (adConfigTemplateKey.lowercase()) {
            AD_TYPE_WEB.lowercase() -> {
                // Web and both mini-program actions are wrapped in TrackWrapperAction. The
                // function action is not wrapped.
                TrackWrapperAction(WebAdActionImpl(adId, uuid, adConfigValue))
            }

            AD_TYPE_FUNCTION.lowercase() -> FunctionAdActionImpl(adId, adConfigValue)

            // Both mini-program template keys share one branch and build the same action type.
            AD_TYPE_BOOK_MINI_PROGRAM.lowercase(),
            AD_TYPE_MINI_PROGRAM.lowercase() -> {
                TrackWrapperAction(MiniProgramActionImpl(adId, uuid, adConfigValue))
            }

            else -> null
        }

        // This comparison is case-sensitive, so "FULL" falls to the popup style. A missing
        // ad_style defaults to popup, and any value other than "full" also gives popup.
        val adAction2: IAdShow = when (adConfigValue.optString("ad_style") ?: AD_STYLE_POPUP) {
            AD_STYLE_FULL -> FullAdShowImpl(
                adId,
                config_name,
                adConfigKey,
                uuid,
                adConfigValue,
            )

            else -> PopupAdShowImpl(adId, config_name, adConfigKey, uuid, adConfigValue)
        }
        // The argument order is positional and must match the AdvertisementVo constructor. The raw
        // template key is kept here, not its lowercased form.
        return AdvertisementVo(
            adId,
            config_name,
            adConfigKey,
            uuid,
            adConfigTemplateKey,
            adConfigValue,
            adAction,
            adAction2,
        )
    }
}
