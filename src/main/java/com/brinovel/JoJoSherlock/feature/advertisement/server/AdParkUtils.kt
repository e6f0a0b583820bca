/*
 * Gathers helpers for the park ad: a login flag, a choice of follow platform from ad config, an
 * unlock check, a URL parameter read, a follow report and the game launch. getParkUnlockStatus
 * reads the "ShiZi3ParkAD" ad from AdvertisementManager and picks the platform through
 * getParkFollowersPlatformType. It then queries the server on the IO dispatcher through
 * requestParkLockMessage. reportAddWechatRelationInfo posts an enterprise relation with a platform
 * key, such as one read by getPlatformKeyByAdUrl. Network exceptions are logged and turned into
 * false or null, never rethrown.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import android.net.Uri
import com.google.gson.JsonObject
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.optString
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

object AdParkUtils {
    private const val AD_BOOK_MINI_KEY_QW_TASK = "AndroidAddQW"
    /**
     * This key and the next differ only in the case of "Zi", and both count as the same template.
     */
    private const val AD_TEMPLATE_KEY_BOOK_MINI = "ShiZi3BookMiniProgramTemplate"
    private const val AD_TEMPLATE_KEY_BOOK_MINI_RELEASE = "Shizi3BookMiniProgramTemplate"
    /**
     * Name of the task type field in the ad data, the same string getParkUnlockStatus reads.
     */
    const val AD_TEMPLATE_KEY_BOOK_MINI_TASK_TYPE = "task_type"

    /**
     * 设置广告游乐园必须登录
     */
    fun setAdParkMustLogIn() {
        // If the ad is not loaded, the safe call skips this and nothing is set.
        AdvertisementManager.getAd("ShiZi3ParkAD")?.adData?.addProperty("enable_login", true)
    }


    /**
     * 获取游乐园状态等接口使用 -- 在不同场景使用不同的平台
     */
    fun getParkFollowersPlatformType(adTemplateKey: String?, adTaskType: String?): String {
        // Example: key "Shizi3BookMiniProgramTemplate" with task "AndroidAddQW" gives
        // "WECHAT_ENTERPRISE". The same key with any other task, or a null key or task, gives
        // "WECHAT_OFFICIAL_ACCOUNT".
        return when {
            // "key":"ShiZi3BookMiniProgramTemplate" 且 "task_type":"AndroidAddQW" 加微
            (adTemplateKey == AD_TEMPLATE_KEY_BOOK_MINI || adTemplateKey == AD_TEMPLATE_KEY_BOOK_MINI_RELEASE) &&
                    adTaskType == AD_BOOK_MINI_KEY_QW_TASK -> "WECHAT_ENTERPRISE"
            else -> "WECHAT_OFFICIAL_ACCOUNT"
        }
    }



    /**
     * 获取游乐园解锁状态 -- 有数组返回 则是解锁
     */
    suspend fun getParkUnlockStatus(): Boolean {
        //查看解锁状态前，判断用户是否登录
        if (!AccountHelper.isUserLogin()) return false
        val adParkBack = AdvertisementManager.getAd("ShiZi3ParkAD")

        // Without the ad there is no template key to choose a platform, so the park is reported
        // locked.
        if (adParkBack == null) {
            Timber.w("ShiZi3ParkAD广告拉取失败,获取游乐园解锁状态失败")
            return false
        }

        // 根据广告配置确定查询的关注平台
        @UserFollowersPlatformType
        var requestSourceType: String = getParkFollowersPlatformType(adParkBack.adTemplateKey, adParkBack.adData.optString("task_type"))
        return withContext(Dispatchers.IO) {
            val apiBean: ResponseWrapper<List<JsonObject>>? = requestParkLockMessage(requestSourceType)
            // Unlocked only when the request did not throw (null), the wrapper reports success and
            // the list has at least one entry. An empty or null list means locked.
            apiBean != null && apiBean.isSuccess() && !apiBean.data.isNullOrEmpty()
        }
    }



    /**
     * 从广告链接中读取平台标识（"phone" 参数）
     */
    fun getPlatformKeyByAdUrl(adUrl: String?): String? {
        if (adUrl == null) {
            return null
        }

        val uri: Uri = Uri.parse(adUrl)
        // Uri.parse does not reject malformed text, but getQueryParameter throws on opaque URIs
        // such as "mailto:x", which lands in the catch. A missing parameter returns null.
        return try {
            val param: String? = uri.getQueryParameter("phone")
            param
        } catch(e: Exception) {
            Timber.w("getPlatformKeyByAdUrl has err:$e")
            null
        }
    }


    /**
     * 上报获取用户到企微的关联信息，检查接口返回状态(调用服务器上报的接口)
     * @param platformKey 平台标识
     */
    suspend fun reportAddWechatRelationInfo(platformKey: String?): Boolean {
        //上报前，判断用户是否登录
        if (!AccountHelper.isUserLogin()) {
            Timber.w("上报企微关注信息失败，用户未登录")
            return false
        }


        return withContext(Dispatchers.IO) {
            try {
                // The platform is fixed to enterprise here, whatever the ad config says. A null
                // platformKey is passed on as is.
                val request = WechatRelationInfoAddRequest("WECHAT_ENTERPRISE", platformKey)
                val apiBean = NetworkManager.createService(AdvertisementApi::class.java).addWechatRelationInfo(
                    wechatRelationInfoAddRequest = request
                )
                // Only the wrapper's success flag is returned, and the returned string data is
                // ignored.
                apiBean.isSuccess()
            } catch (e: Exception) {
                Timber.e("获取乐园解锁状态失败  >>>  $e")
                false
            }
        }
    }


    /**
     * 查询游乐园解锁信息，失败时返回 null
     */
    private suspend fun requestParkLockMessage(
        @UserFollowersPlatformType requestSourceType: String
    ): ResponseWrapper<List<JsonObject>>? {
        return try {
            // Any exception from the call becomes null, which getParkUnlockStatus treats as
            // locked.
            NetworkManager.createService(
                AdvertisementApi::class.java
            ).queryParkStatus(
                requestSourceType
            )
        } catch (e: Exception) {
            Timber.e("获取乐园解锁状态失败  >>>  $e")
            null
        }
    }

    /**
     * 上报页面浏览埋点并跳转到游乐园小游戏
     */
    fun jumpToGame(isFirstUnlock: Boolean) {
        // Tracking and the audio pause run even when no Cocos implementation is returned and the
        // launch is skipped.
        StatisticHelper.trackEvent(
            "\$AppViewScreen", JSONObject().apply {
                put("\$screen_name", "游乐园解锁")
                // Tells a first unlock apart from later entries, based only on the caller's flag.
                put("custom_state", if (isFirstUnlock) "首次解锁" else "非首次解锁")
            }
        )

        //启动游乐园小游戏
        GameManager.getGameImpl(GameEngine.Cocos)?.launchGame(
            GameModule.OldMiniGame,
            AccountHelper.isClearStudyRecord()
        )

        //暂停音频播放
        AudioHelper.pause()
    }
}
