/*
 * Builds the JoJoCenterData for one config-platform entry and chooses its action from the entry's
 * template key. Web and mini-program templates, SKU or not, are wrapped in
 * TrackWrapperCenterAction together with that key. Function templates get a bare action with no
 * channel. Any other key leaves the action null. The config value object is read separately for
 * the data and for the action, with an empty JsonObject as the fallback each time.
 */
package com.jaltetro.business.jojocenter.network

import com.google.gson.JsonObject
import com.jaltetro.base.configplatform.ConfigDataWrapper
import com.jaltetro.business.jojocenter.action.AJoJoCenterAction
import com.jaltetro.business.jojocenter.action.FunctionJoJoCenterActionImpl
import com.jaltetro.business.jojocenter.action.FunctionSkuJoJoCenterActionImpl
import com.jaltetro.business.jojocenter.action.MiniProgramJoJoCenterActionImpl
import com.jaltetro.business.jojocenter.action.MiniProgramSkuJoJoCenterActionImpl
import com.jaltetro.business.jojocenter.action.TrackWrapperCenterAction
import com.jaltetro.business.jojocenter.action.WebJoJoCenterActionImpl
import com.jaltetro.business.jojocenter.action.WebSkuJoJoCenterActionImpl
import com.jaltetro.business.jojocenter.vo.JoJoCenterData

class JoJoCenterFactory {

    /**
     * These are the template keys matched against configTemplateKey. Only the two SKU H5 and SKU
     * mini-program keys are visible outside the class.
     */
    companion object {
        /**
         * sku H5 广告
         */
        const val AD_TYPE_SKU_H5_AD = "ShiZi3SKUH5AdTemplate"

        /**
         * H5 广告
         */
        private const val AD_TYPE_WEB = "ShiZi3H5AdTemplate"

        /**
         * 小程序广告
         */
        private const val AD_TYPE_MINI_PROGRAM = "ShiZi3MiniProgramTemplate"

        /**
         * 功能配置
         */
        private const val AD_TYPE_FUNCTION = "ShiZi3AppFunctionTemplate"

        /**
         * 小程序广告
         */
        const val AD_TYPE_SKU_MINI_PROGRAM = "ShiZi3SKUMiniProgramTemplate"

        /**
         * 功能配置
         */
        private const val AD_TYPE_SKU_APP_FUNCTION = "ShiZi3SKUAppFunctionTemplate"

    }

    /**
     * The data stores configKey, but the action is chosen by configTemplateKey, so the two keys
     * can differ.
     */
    fun createJoJoCenterData(configData: ConfigDataWrapper): JoJoCenterData {
        val action = createJoJoCenterAction(configData)
        val configObj = configData.getConfigValueObj() ?: JsonObject()
        return JoJoCenterData(
            configData.adId,
            configData.configKey,
            configData.channel,
            configObj,
            action
        )
    }

    /**
     * An unrecognised template key returns null instead of throwing, so the caller gets data with
     * no action.
     */
    private fun createJoJoCenterAction(configData: ConfigDataWrapper): AJoJoCenterAction? {
        val channel = configData.channel
        val config = configData.getConfigValueObj() ?: JsonObject()
        val configKey = configData.configTemplateKey
        return when (configKey) {
            AD_TYPE_SKU_H5_AD -> {
                // The wrapper receives the template key, for example "ShiZi3SKUH5AdTemplate" for
                // an SKU H5 entry.
                TrackWrapperCenterAction(
                    configKey,
                    WebSkuJoJoCenterActionImpl(channel, config)
                )
            }

            AD_TYPE_WEB -> {
                TrackWrapperCenterAction(
                    configKey,
                    WebJoJoCenterActionImpl(channel, config)
                )
            }

            AD_TYPE_MINI_PROGRAM -> {
                TrackWrapperCenterAction(
                    configKey,
                    MiniProgramJoJoCenterActionImpl(channel, config)
                )
            }

            AD_TYPE_SKU_MINI_PROGRAM -> {
                TrackWrapperCenterAction(
                    configKey,
                    MiniProgramSkuJoJoCenterActionImpl(channel, config)
                )
            }

            // Function templates are not wrapped in TrackWrapperCenterAction and receive only the
            // config, not the channel.
            AD_TYPE_FUNCTION -> {
                FunctionJoJoCenterActionImpl(config)
            }

            AD_TYPE_SKU_APP_FUNCTION -> {
                FunctionSkuJoJoCenterActionImpl(config)
            }

            else -> {
                null
            }
        }
    }


}
