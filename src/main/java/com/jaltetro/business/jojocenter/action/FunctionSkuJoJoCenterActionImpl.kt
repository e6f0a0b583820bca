/*
 * Does the same as the function-type action but reads the sku_function field. When the parsed path
 * is /market it opens the market, with failures shown as a warning toast and logged. Any other
 * path, or an exception, gives the configuration-error toast.
 */
package com.jaltetro.business.jojocenter.action

import android.net.Uri
import com.google.gson.JsonObject
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.advertisement.optString
import com.jaltetro.support.market.MarketHelper
import timber.log.Timber

/**
 * 功能 类型
 */
class FunctionSkuJoJoCenterActionImpl(private val ad: JsonObject) : AJoJoCenterAction(ad) {

    override fun onAdAction(callback: ((url: String) -> Boolean)?) {
        val functionUrl: String = ad.optString("sku_function") ?: ""
        try {
            val uri = Uri.parse(functionUrl)
            // Matching is on the path alone, so any URI whose path is exactly /market opens the
            // market, whatever its scheme or host.
            when (uri.path) {
                "/market" -> {
                    MarketHelper.getMarket().openMarket(fail = { code, msg ->
                        Toast.showWarning("打开商城失败 code:$code  message:$msg")
                        Timber.e("打开商城失败 code:$code  message:$msg")
                    })
                }
                else -> Toast.showError("叫叫学院广告配置异常")
            }
        } catch (e: Exception) {
            Timber.e("叫叫学院广告配置异常  e:${e}")
            Toast.showError("叫叫学院广告配置异常")
        }
    }
}
