/*
 * Handles function-type ads by reading the ad_function URI and dispatching on its path; only
 * "/market" does anything, opening the market and toasting and logging any failure code and
 * message.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.action

import android.net.Uri
import com.google.gson.JsonObject
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.advertisement.optString
import com.jaltetro.support.market.MarketHelper
import timber.log.Timber

class FunctionAdActionImpl(
    private val adId: String,
    private val ad: JsonObject,
) : AdActionImpl(adId, ad) {
    override fun onAdAction(callback: ((String) -> Boolean)?) {
        val url = ad.optString("ad_function") ?: ""
        if (url.isEmpty()) {
            Timber.e("功能广告点击  FunctionAdActionImpl  url获取异常 url:$url")
            Toast.showError("广告配置异常")
            return
        }
        try {
            when (Uri.parse(url).path) {
                "/market" -> {
                    MarketHelper.getMarket().openMarket { code, message ->
                        Toast.showWarning("打开商城失败 code:$code  message:$message")
                        Timber.e("打开商城失败 code:$code  message:$message")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("功能广告点击异常  e:$e")
        }
    }
}
