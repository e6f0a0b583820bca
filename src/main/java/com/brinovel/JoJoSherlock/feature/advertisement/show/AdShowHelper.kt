/*
 * Decides whether a configured ad may be shown and turns its JSON into a UI model. It also keeps
 * two in-memory queues of ads: one for the splash screen and one for the main page. The queue
 * checks and createAdUIVo both go through adAllowDisplay, which first applies the frequency cap
 * from the JSON and then requires a PAG or image URL. The frequency check reads the stored show
 * record through AdvertisementManager. When that record is missing or its day, week or month
 * window has lapsed, it calls AdvertisementManager.saveAdShowTimes before allowing display.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.show

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optInt
import com.jaltetro.support.advertisement.optString
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import timber.log.Timber
import java.util.LinkedList

object AdShowHelper {
    // 开屏广告数据缓存在内存中，按顺序弹出进行展示
    private val mScreenAdLink = LinkedList<AdvertisementVo>()
    // 主页广告数据
    private val mMainAdLink = LinkedList<AdvertisementVo>()


    /**
     * Returns null when the ad fails adAllowDisplay, and also removes it from its position through
     * AdvertisementManager. It also returns null when the ad has neither a PAG nor an image URL.
     * Missing URLs become empty strings and missing boolean flags become false.
     */
    fun createAdUIVo(
        adId: String,
        adName: String,
        adPositionKey: String,
        adChannel: String,
        ad: JsonObject
    ): AdvertisementUiVo? {
        if (!adAllowDisplay(adId, ad)) {
            AdvertisementManager.removeAd(adPositionKey, adId)
            return null
        }
        val pagUrl = ad.optString("ad_pag_url") ?: ""
        val imgUrl = ad.optString("ad_image_url") ?: ""
        val bgmUrl = ad.optString("bgm_url") ?: ""
        if (TextUtils.isEmpty(pagUrl) && TextUtils.isEmpty(imgUrl)) {
            Timber.i("当前广告没有加载资源，不需要显示")
            return null
        }
        return AdvertisementUiVo(
            adId = adId,
            adName = adName,
            adChannel = adChannel,
            adPositionKey = adPositionKey,
            adImgUrl = imgUrl,
            adPagUrl = pagUrl,
            loginInterceptor = ad.optBoolean("enable_login") ?: false,
            parentVerify = ad.optBoolean("enable_parent_controller") ?: false,
            adBgmUrl = bgmUrl,
            loopPlayBgm = ad.optBoolean("is_loop_play_bgm") ?: false
        )
    }


    fun hasScreenAdVo(): Boolean {
        return !mScreenAdLink.isEmpty()
    }

    /**
     * True if at least one queued splash ad passes the display checks. Nothing is removed, so
     * popScreenAdVo can still return an earlier ad that fails them.
     */
    fun screenAdVoAllowShow(): Boolean {
        for (adVo in mScreenAdLink) {
            if (loopAdAllowDisplay(adVo)) {
                return true
            }
        }
        return false
    }

    fun putScreenAdVo(adVo: AdvertisementVo) {
        mScreenAdLink.add(adVo)
    }

    /**
     * Removes and returns the head of the splash queue, so ads come out in the order putScreenAdVo
     * added them. It returns null on an empty queue, and also when pop throws, after logging the
     * error.
     */
    fun popScreenAdVo(): AdvertisementVo? {
        return if (!mScreenAdLink.isEmpty()) {
            try {
                mScreenAdLink.pop()
            } catch (e: Exception) {
                Timber.e("开屏广告空检查通过，但是广告数据异常导致弹出广告失败  $e")
                null
            }
        } else {
            null
        }

    }

    fun clearScreenAdVo() {
        mScreenAdLink.clear()
    }

    /**
     * 主页广告数据存取
     */
    fun putMainAdVo(adVo: AdvertisementVo) {
        mMainAdLink.add(adVo)
    }

    /**
     * Returns the first main-page ad in insertion order that passes the display checks, without
     * removing it. Repeated calls return the same ad until its frequency cap rejects it, or null
     * when no ad qualifies.
     */
    fun getLoopMainAdVo(): AdvertisementVo? {
        return if (!mMainAdLink.isEmpty()) {
            var result: AdvertisementVo? = null
            for (adVo in mMainAdLink) {
                if (loopAdAllowDisplay(adVo)) {
                    result = adVo
                    break
                }
            }
            result
        } else {
            null
        }
    }

    fun clearMainAdVo() {
        mMainAdLink.clear()
    }

    /**
     * 广告校验如下
     * 1、 判断当前广告显示频次是否满足本次展示需求
     * 2、 判断当前广告是否配置了展示资源
     */
    fun loopAdAllowDisplay(adVo: AdvertisementVo): Boolean {
        return adAllowDisplay(adVo.adId, adVo.adData)
    }

    /**
     * The frequency check runs first, so it may call saveAdShowTimes even for an ad that is then
     * rejected for lacking a PAG or image URL.
     */
    fun adAllowDisplay(adId: String, adData: JsonObject): Boolean {
        if (!adAllowDisplayByFrequency(adId, adData)) return false

        val pagUrl = adData.optString("ad_pag_url") ?: ""
        val imgUrl = adData.optString("ad_image_url") ?: ""

        // 没有可展示的资源
        if (TextUtils.isEmpty(pagUrl) && TextUtils.isEmpty(imgUrl)) {
            return false
        }

        return true
    }

    /**
     * 根据广告频率和已经展示的次数
     * 判断本次广告是否允许展示
     */
    fun adAllowDisplayByFrequency(adId: String, adData: JsonObject): Boolean {
        // 广告展示频率：everytime-每次；everyday-每天；weekly-每周；monthly-每月
        val displayFrequency = adData.optString("display_frequency") ?: ""
        // 展示次数，0-不限制；大于0-解析到的次数
        val displayTimes = adData.optInt("display_times") ?: 0
        // An empty frequency or a display_times of 0 means no cap, so the stored record is not
        // read. For example, everyday with display_times 0 returns true.
        if (TextUtils.isEmpty(displayFrequency) || displayTimes == 0) return true
        val showTimes = AdvertisementManager.obtainAdShowTimes(adId)
        // For everytime, a missing record allows display. For everyday, weekly and monthly, a
        // missing or expired record triggers a save and allows display. Any unknown frequency is
        // rejected when no record exists. In the remaining cases allowDisplayByTimes decides. For
        // example, everyday with display_times 3 and a record from within the day is rejected when
        // allowDisplayByTimes(3) returns false.
        when (displayFrequency) {
            "everytime" -> {
                if (showTimes != null) {
                    if (!showTimes.allowDisplayByTimes(displayTimes)) return false
                }
            }
            "everyday" -> {
                if (showTimes == null || !showTimes.withinOneDay()) {
                    AdvertisementManager.saveAdShowTimes(adId)
                } else {
                    if (!showTimes.allowDisplayByTimes(displayTimes)) return false
                }
            }
            "weekly" -> {
                if (showTimes == null || !showTimes.withinWeek()) {
                    AdvertisementManager.saveAdShowTimes(adId)
                } else {
                    if (!showTimes.allowDisplayByTimes(displayTimes)) return false
                }
            }
            "monthly" -> {
                if (showTimes == null || !showTimes.withinMonth()) {
                    AdvertisementManager.saveAdShowTimes(adId)
                } else {
                    if (!showTimes.allowDisplayByTimes(displayTimes)) return false
                }
            }
            else -> {
                // 未知频率：没有展示记录或次数已满时不展示
                if (showTimes == null || !showTimes.allowDisplayByTimes(displayTimes)) return false
            }
        }
        return true
    }

    /**
     * 当前广告弹窗是否已经显示
     */
    fun isAdDialogFragmentShow(supportFragmentManager: FragmentManager): Boolean {
        val fragments = supportFragmentManager.fragments
        if (fragments.isEmpty()) return false
        for (f in fragments) {
            // Fragments with a null tag are skipped because the comparison with true fails.
            if (f.tag?.startsWith("AdvertisementDialogFragment") == true) {
                return true
            }
        }
        return false
    }
}
