/*
 * Keeps three fixed ad configurations as embedded JSON strings and turns each into an
 * AdvertisementVo through the ad factory held by AdvertisementManager. Each public property parses
 * its string again on every read through getLocalAdVo. The result is null when no factory is
 * available or when parsing or creation throws. wrapLocalAdData puts such objects into an
 * AdResponseVo carrying a success code.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdResponseVo
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import timber.log.Timber

object AdLocalData {
    /**
     * 进入内购popup广告
     */
    private val bookAdData = """
        {
		"configValue": {
			"ad_type": "function",
			"ad_style": "popup",
			"ad_function": "sherlock-router://com.brinovel.JoJoSherlock/market",
			"ad_material": [{
				"uid": "rc-upload-1678179295426-9",
				"url": "https://assets.example/appicon/book-vip.png",
				"status": "done",
				"response": "https://assets.example/appicon/book-vip.png"
			}],
			"enable_login": false,
			"display_times": 999999,
			"is_loop_play_bgm": false,
			"display_frequency": "everytime",
			"enable_parent_controller": false
		},
		"name": "绘本VIP内购广告",
		"configKey": "ShiZi3BookInAppBuy",
		"channel": "2BAE4B3ADB7AD3A6",
		"adId": "2023030700005",
		"configTemplateKey": "ShiZi3AppFunctionTemplate"
	}
    """

    /**
     * A computed getter with no stored value, so every read parses bookAdData again and calls the
     * factory again.
     */
    val bookAdVo: AdvertisementVo? get() = getLocalAdVo(bookAdData)

    /**
     * 地图页跳转商城广告
     */
    private val courseAdData = """
        {
        "configValue": {
            "ad_type": "function",
            "ad_style": "popup",
            "ad_function": "sherlock-router://com.brinovel.JoJoSherlock/market",
            "ad_material": [
                {
                    "uid": "rc-upload-1680746191049-9",
                    "url": "https://assets.example/appicon/course-market.png",
                    "status": "done",
                    "response": "https://assets.example/appicon/course-market.png"
                }
            ],
            "enable_login": false,
            "display_times": 999999,
            "is_loop_play_bgm": false,
            "display_frequency": "everytime",
            "enable_parent_controller": false
        },
        "name": "地图页跳转商城",
        "configKey": "ShiZi3CourseAD",
        "channel": "2BAE4B3ADB7AD3A6",
        "adId": "2023030700004",
        "configTemplateKey": "ShiZi3AppFunctionTemplate"
    }
    """
    /**
     * Takes the same path as bookAdVo but reads courseAdData, and also parses again on each
     * access.
     */
    val courseUnLockAdVo: AdvertisementVo? get() = getLocalAdVo(courseAdData)

    // ======== ❤ ❤ ❤ 咿啦绘本试看结束弹窗广告 ❤ ❤ ❤ ========

    /**
     * 进入内购popup广告
     */
    private val ellaAdData = """
        {
		"configValue": {
			"ad_type": "function",
			"ad_style": "popup",
			"ad_function": "sherlock-router://com.brinovel.JoJoSherlock/market",
			"ad_material": [{
				"uid": "rc-upload-1694602037422-5",
				"url": "https://assets.example/appicon/picture-book-trial-end.png",
				"status": "done",
				"response": "https://assets.example/appicon/picture-book-trial-end.png"
			}],
			"enable_login": false,
			"display_times": 999999,
			"is_loop_play_bgm": false,
			"display_frequency": "everytime",
			"enable_parent_controller": false
		},
		"name": "咿啦绘本试看结束弹窗",
		"configKey": "ShiZi3QuanoZoInAppBuy",
		"channel": "2BAE4B3ADB7AD3A6",
		"adId": "2023101000007",
		"configTemplateKey": "ShiZi3AppFunctionTemplate"
	}
    """

    /**
     * Parses ellaAdData on each read, like the other two properties, and gives null on any
     * failure.
     */
    val ellaAdVo: AdvertisementVo? get() = getLocalAdVo(ellaAdData)

    /**
     * runCatching covers both the JSON parse and the factory call, so a malformed string or a
     * throwing factory is logged and turned into null instead of reaching the caller.
     */
    private fun getLocalAdVo(localAdData: String): AdvertisementVo? {
        return kotlin.runCatching {
            // If getAdFactor() returns null, the safe call makes the result null without any
            // exception, so that case is not logged.
            AdvertisementManager.getAdFactor()?.createAdvertisementVo(
                GsonUtils.fromJson(
                    localAdData,
                    JsonObject::class.java
                )
            )
        }.onFailure { Timber.e("本地广告出错 >> $it") }.getOrNull()
    }

    /**
     * The code is always 200 with a fixed message, and the list is passed on as given, even when
     * it is empty.
     */
    fun wrapLocalAdData(data: List<AdvertisementVo>): AdResponseVo {
        return AdResponseVo(200, "Local Ad Data Success", data)
    }
}
