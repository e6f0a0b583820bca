/*
 * Fetches ads for named positions through AdvertisementManager and saves each ad's PAG, image or
 * background-music file to local storage, writing the local path (or the remote URL if saving
 * fails) back into the ad's data. requestScreenAds and requestCombinationAds clear their
 * AdShowHelper slot, start many position requests concurrently inside a coroutineScope and then
 * store the results that pass AdShowHelper.loopAdAllowDisplay in AdShowHelper or in
 * AdvertisementManager's cache. When three positions fail or return nothing, ads from AdLocalData
 * are used instead. reloadAdData runs the combination batch in the background and reports the
 * outcome to JoinResultFlow, and getQrCodeUrl is the one call that goes through adApi.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.common.network.QRSource
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.network.response.ResponseWrapperOld
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdResponseVo
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optInt
import com.jaltetro.support.game.core.GameSherlockCache
import com.brinovel.JoJoSherlock.feature.advertisement.SherlockAdConstant
import com.brinovel.JoJoSherlock.feature.advertisement.action.TrackWrapperAction
import com.brinovel.JoJoSherlock.feature.advertisement.action.WxMiniProgramActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistinguishAdShowImpl
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Has no constructor state: everything it produces is stored in AdShowHelper,
 * AdvertisementManager, GameSherlockCache or JoinResultFlow, and callers receive AdResponseVo
 * objects or Booleans.
 */
class AdvertisementRepository {

    /**
     * MainScope is used only by reloadAdData, which switches to Dispatchers.IO, so the batch
     * requests do not run on the main thread.
     */
    private val scope = MainScope()
    /**
     * Lazy, so AdApiFactory is built on the first getQrCodeUrl call and reused after that.
     */
    private val adApi: AdvertisementApi by lazy { createAdApi() }

    /**
     * Mutates the ad objects in place rather than copying them, so anything already holding these
     * objects, such as AdvertisementManager's cache, sees the rewritten URLs.
     */
    private suspend fun preloadAd(adResponseVo: AdResponseVo) {
        val adDataList = adResponseVo.data
        if (adDataList.isNullOrEmpty()) {
            return
        }
        adDataList.onEach {
            // A PAG file takes precedence over an image: when an ad has both, only the PAG is
            // saved and the image URL is left unchanged.
            if (it.hasPag()) {
                val pagPath = preloadPag(it)
                // The property gets the local path when saving succeeded and the original URL when
                // it did not, so a later reader can load it either way.
                it.adData.addProperty("ad_pag_url", pagPath ?: it.getPagUrl())
            } else if (it.hasAdImage()) {
                val imagePath = preloadImage(it)
                it.adData.addProperty("ad_image_url", imagePath ?: it.getImageUrl())
            }
            // The background-music check is separate from the PAG/image branch, so an ad can have
            // both its visual file and its music saved.
            if (it.hasBgm()) {
                val bgmPath = preloadBgm(it)
                it.adData.addProperty("bgm_url", bgmPath ?: it.getBgmUrl())
            }
        }
    }

    //region 独立的广告请求

    suspend fun requestAd(
            adPositionKey: String,
            params: Map<String, Any?> = JoinResultFlow.userTags
    ): AdResponseVo {
        // The manager always answers through a non-null callback, so the response is never null.
        val adResponseVo = AdvertisementManager.setAd(adPositionKey, params)!!
        preloadAd(adResponseVo)
        return adResponseVo
    }

    /**
     * The same as requestAd, but it goes through AdvertisementManager.setAds, and every position
     * requested with it is read as a list in the shown code.
     */
    internal suspend fun requestAds(
            adPositionKey: String,
            params: Map<String, Any?> = JoinResultFlow.userTags
    ): AdResponseVo {
        val adResponseVo = AdvertisementManager.setAds(adPositionKey, params)!!
        preloadAd(adResponseVo)
        return adResponseVo
    }

    /**
     * Not a suspend function: it blocks the calling thread until Glide finishes the download or
     * throws.
     */
    private fun preloadImage(adVo: AdvertisementVo): String? {
        if (adVo.getImageUrl().isNullOrEmpty().not()) {
            val result: File? = try {
                // downloadOnly stores the original file in Glide's disk cache, and get() waits for
                // the file that holds it.
                Glide.with(Utils.getApp())
                        .downloadOnly()
                        .load(adVo.getImageUrl())
                        .submit()
                        .get()
            } catch (e: Exception) {
                Timber.e("广告图片预加载异常:$e")
                null
            }
            // A file that Glide returns but that no longer exists on disk is treated as a failure,
            // and the caller then falls back to the remote URL.
            return if (result != null && result.exists()) {
                Timber.i("广告图片缓存成功:${adVo.adPositionKey}  ${adVo.adId}  ${adVo.getImageUrl()}")
                result.absolutePath
            } else {
                Timber.i("广告图片缓存失败:${adVo.adPositionKey}  ${adVo.adId}  ${adVo.getImageUrl()}")
                null
            }
        } else {
            Timber.i("广告图片缓存失败:没有广告图片需要预加载")
            return null
        }
    }

    /**
     * Suspends until the continuation is resumed, either here right away (a cached file or no URL)
     * or later by PagDownloadListener, which receives the continuation and the target file.
     */
    private suspend fun preloadPag(adVo: AdvertisementVo): String? {
        return suspendCancellableCoroutine { coroutine ->
            if (!TextUtils.isEmpty(adVo.getPagUrl())) {
                val pagFile = File(PathUtils.getExternalAppFilesPath() + "/adPag")
                if (!pagFile.exists()) {
                    pagFile.mkdirs()
                }
                // The cache key combines the ad id with the MD5 of the URL: if the URL of the same
                // ad changes, the file gets a new name and is downloaded again, while an unchanged
                // URL reuses the earlier file.
                val fileName = "${adVo.adId}_${EncryptUtils.encryptMD5ToString(adVo.getPagUrl())}"
                val localFile = File(pagFile, fileName)
                // An existing file is returned without a download, so a partial file left under
                // this name would also be reused.
                if (localFile.exists()) {
                    coroutine.resume(localFile.absolutePath)
                } else {
                    DownloadHelper.download(adVo.getPagUrl(), pagFile.absolutePath, fileName, PagDownloadListener(coroutine, localFile))
                }
            } else {
                Timber.i("广告Pag缓存失败:没有广告Pag需要预加载")
                coroutine.resume(null)
            }
        }
    }

    /**
     * Has the same flow as preloadPag, but saves into the adBgm directory and uses
     * BgmDownloadListener to resume the coroutine.
     */
    private suspend fun preloadBgm(adVo: AdvertisementVo): String? {
        return suspendCancellableCoroutine { coroutine ->
            if (!TextUtils.isEmpty(adVo.getBgmUrl())) {
                val bgmFile = File(PathUtils.getExternalAppFilesPath() + "/adBgm")
                if (!bgmFile.exists()) {
                    bgmFile.mkdirs()
                }
                val fileName = "${adVo.adId}_${EncryptUtils.encryptMD5ToString(adVo.getBgmUrl())}"
                val localFile = File(bgmFile, fileName)
                if (localFile.exists()) {
                    coroutine.resume(localFile.absolutePath)
                } else {
                    DownloadHelper.download(adVo.getBgmUrl(), bgmFile.absolutePath, fileName, BgmDownloadListener(coroutine, localFile))
                }
            } else {
                Timber.i("广告bgm缓存失败:没有广告bgm需要预加载")
                coroutine.resume(null)
            }
        }
    }

    //endregion 独立的广告请求

    /**
     * 请求开屏相关广告数据
     */
    suspend fun requestScreenAds() = coroutineScope {
        // Cleared first, so a position that comes back empty this time does not leave an earlier
        // splash ad in place.
        AdShowHelper.clearScreenAdVo()
        // The four requests start at once. A failure in one of them cancels the others through
        // coroutineScope.
        val splashRequest = async { screenAdRequest() }
        val splashLoopRequest = async { screenLoopAdRequest() }
        val result3AgeRequest = async { distinguishAdRequest() }
        val preLoginSwitcher = async { preLoginSwitcherRequest() }
        val splashResponse = splashRequest.await()
        val splashLoopResponse = splashLoopRequest.await()
        // Only waited on for completion; its result is not read here.
        preLoginSwitcher.await()
        // The age-assessment request is started in every case, but its result is ignored once the
        // assessment is finished. coroutineScope still waits for it to complete before returning.
        val result3AgeResponse = if (SherlockCacheManager.distinguishFinished) {
            null
        } else {
            Timber.i("分龄测评广告 >>> 请求")
            result3AgeRequest.await()
        }
        if (null != result3AgeResponse) {
            if (result3AgeResponse.isSuccess() && result3AgeResponse.hasData()) {
                Timber.i("分龄测评广告 >>>  解析")
                val data = result3AgeResponse.data?.get(0)
                if (null != data && AdShowHelper.loopAdAllowDisplay(data)) {
                    Timber.i("分龄测评广告 >>>  重置显示方式")
                    // Only the display implementation is replaced, with DistinguishAdShowImpl
                    // built from the ad's own fields. The copy is then cached under a fixed key,
                    // so the ad is shown through that path.
                    val adVo = data.copy(
                            adShow = DistinguishAdShowImpl(
                                    data.adId,
                                    data.adName,
                                    data.adPositionKey,
                                    data.adChannel,
                                    data.adData
                            )
                    )
                    AdvertisementManager.cacheAd("ShiZi3AgeDivisionAD", mutableListOf(adVo))
                }
            }
        }
        // Only the first splash item is checked. If it is not allowed to display, the rest of the
        // list is ignored.
        if (splashResponse.isSuccess() && splashResponse.hasData()) {
            val data = splashResponse.data?.get(0)
            if (null != data && AdShowHelper.loopAdAllowDisplay(data)) {
                AdShowHelper.putScreenAdVo(data)
            }
        }
        if (splashLoopResponse.isSuccess() && splashLoopResponse.hasData()) {
            // 只取第一个允许展示的轮播广告
            splashLoopResponse.data?.forEach {
                // Loop ads are scanned in order, and the method returns as soon as the first
                // allowed one is stored. For example, with items [A blocked, B allowed, C
                // allowed], only B is added.
                if (AdShowHelper.loopAdAllowDisplay(it)) {
                    AdShowHelper.putScreenAdVo(it)
                    return@coroutineScope AdShowHelper.hasScreenAdVo()
                }
            }
        }
        // Returns false only if nothing was stored, either because both responses were empty or
        // because every candidate was blocked.
        return@coroutineScope AdShowHelper.hasScreenAdVo()
    }

    /**
     * The callback is not run here. AccountHelper decides when to call it, and each call fetches
     * the switch ad again.
     */
    suspend fun requestAdMainlyByMiniEnable() {
        val requestCallback: suspend () -> Boolean = {
            requestAd("ShiZi3MiniQrLoginSwitch")
            val adVo = AdvertisementManager.getAd("ShiZi3MiniQrLoginSwitch")
            val miniEnabled = adVo?.adData?.optBoolean("switch_on") ?: false
            miniEnabled
        }
        // Inside the callback, the switch reads false when the ad or its "switch_on" field is
        // missing.
        AccountHelper.requestMainlyByMiniEnable(requestCallback)
    }

    /**
     * 所有非开屏和弹窗广告数据
     */
    suspend fun requestCombinationAds() = coroutineScope {
        // Clears the main-page slot before the loop below fills it again.
        AdShowHelper.clearMainAdVo()
        Timber.i("请求指定组合广告数据  >> requestCombinationAds")
        val adHomeMainRequest = async { mainAdRequest() } //主页
        val adHomeLoopRequest = async { mainLoopAdRequest() } //主页轮播
        val adBookRequest = async { combinationAd2() }
        val adAppListRequest = async { combinationAd3() }
        val adDialog1 = async { combinationAd4() }
        val adDialog2 = async { combinationAd5() }
        val adDialog3 = async { combinationAd6() }
        val adDialog5 = async { combinationAd7() }
        val adReportRequest = async { combinationAd8() } //学习报告
        val adFreeCourseRequest = async { combinationAd9() }
        val adTestRequest = async { combinationAd10() }

        // This request runs to completion before any of the requests declared below it start. The
        // ones above it are already running.
        if (!SherlockCacheManager.isClickStartSherlock) {
            async { combinationAd11() }.await()
        }
        val ellaRequest = async { combinationEllaAd() }
        val adDialog4full = async { combinationFullAd() }
        val adApiBookUnLockRequest = async { requestAds("ShiZi3BookUnlock") }
        val adApiExpirationBookUnLockRequest = async { requestAds("ShiZi3ExpiredBookUnlock") }
        val adDialog6 = async { combinationAd15() }
        adHomeMainRequest.await()
        val mainLoopResponse = adHomeLoopRequest.await()
        val reportResponse = adReportRequest.await()
        // The order of the awaits only sets when each result is read. All requests were started
        // earlier, and any failure cancels the whole scope.
        awaitAll(adBookRequest, adAppListRequest, adDialog3, adDialog5, adDialog4full, adApiBookUnLockRequest, adApiExpirationBookUnLockRequest, adDialog6)
        val freeCourseResponse = adFreeCourseRequest.await()
        val ellaResponse = ellaRequest.await()
        val adDialog2Response = adDialog2.await()
        val adDialog1Response = adDialog1.await()
        val testResponse = adTestRequest.await()
        AdParkUtils.setAdParkMustLogIn()
        // 接口无数据时使用本地广告
        if (adDialog1Response.isFail() || !adDialog1Response.hasData()) {
            // The fallback runs when the response failed or came back empty, and only when
            // AdLocalData has a local ad. The local ad is cached under the position key and then
            // preloaded like a server ad.
            AdLocalData.courseUnLockAdVo?.apply {
                val list = mutableListOf(this)
                AdvertisementManager.cacheAd("ShiZi3CourseAD", list)
                preloadAd(AdLocalData.wrapLocalAdData(list))
            }
        }
        if (adDialog2Response.isFail() || !adDialog2Response.hasData()) {
            AdLocalData.bookAdVo?.apply {
                val list = mutableListOf(this)
                AdvertisementManager.cacheAd("ShiZi3BookInAppBuy", list)
                preloadAd(AdLocalData.wrapLocalAdData(list))
            }
        }
        // The test response's fallback fills the "ShiZi3EllaBookInAppBuy" position with
        // AdLocalData.ellaAdVo.
        if (testResponse.isFail() || !testResponse.hasData()) {
            AdLocalData.ellaAdVo?.apply {
                val list = mutableListOf(this)
                AdvertisementManager.cacheAd("ShiZi3EllaBookInAppBuy", list)
                preloadAd(AdLocalData.wrapLocalAdData(list))
            }
        }
        // Unlike the splash loop, every main-page loop ad that is allowed to display is added, not
        // just the first one.
        if (mainLoopResponse.isSuccess() && mainLoopResponse.hasData()) {
            mainLoopResponse.data?.onEach {
                if (AdShowHelper.loopAdAllowDisplay(it)) {
                    AdShowHelper.putMainAdVo(it)
                }
            }
        }
        //ella是否在活动期间
        if (ellaResponse.isSuccess() && ellaResponse.hasData()) {
            // Defaults to false when the first item or its flag is missing.
            val switchOn = ellaResponse.data?.get(0)?.adData?.optBoolean("ellaActivitySwitch") ?: false
            EllaHelper.setEllaActConfig(switchOn)
        }
        //学习报告
        if (reportResponse.isSuccess() && reportResponse.hasData()) {
            // Parse errors in the report ad are logged and swallowed so that the rest of the batch
            // still finishes.
            try {
                val data = reportResponse.data?.get(0)
                if (null != data && AdShowHelper.loopAdAllowDisplay(data)) {
                    prepareAdVo(data)
                }
            } catch (e: Throwable) {
                Timber.e("解析学习报告的广告数据异常  >>>  $e")
            }
        }
        // Resets to 1 first, so the value stays 1 unless a later response gives a count of at
        // least 1. A count of 0, a negative count or a missing count leaves 1.
        GameSherlockCache.setFreeCourseCache(1) // 重置期初状态
        if (freeCourseResponse.isSuccess() && freeCourseResponse.hasData()) {
            try {
                val data = freeCourseResponse.data?.get(0)
                if (null != data) {
                    val cnt = data.adData.optInt("free_course_count")
                    Timber.i("获取免费体验课程数量: $cnt")
                    if (cnt != null && cnt > 0) {
                        GameSherlockCache.setFreeCourseCache(cnt)
                    }
                }
            } catch (e: Throwable) {
                Timber.e("解析识字免费课程的广告数据异常  >>>  $e")
            }
        } else {
            // The warning is logged only when the response did not fail but has no data. Failed
            // responses are not logged here.
            if (!freeCourseResponse.isFail()) {
                Timber.w("获取识字免费课程的广告数据失败  >>>  $freeCourseResponse")
            }
        }
        // Always true once the method gets this far, and this value is what reloadAdData emits.
        true
    }

    /**
     * 扫码关注公众号
     */
    suspend fun getQrCodeUrl(@QRSource source: String): ResponseWrapperOld<QrCodeResponse> {
        return try {
            // Only two sources map to a known scene. Any other value sends the literal scene
            // "error" to the API.
            val scene = when (source) {
                "AMUSEMENT_PARK" -> {
                    "CCB_unlock_yly"
                }
                "LEARN_REPORT" -> {
                    "LEARN_REPORT"
                }
                else -> {
                    "error"
                }
            }
            adApi.getQrCode(source, scene)
        } catch (e: Exception) {
            Timber.e("获取扫码关注二维码链接失败  >>>  $e")
            // Any exception from the API call is turned into a wrapper with code 400 and the
            // exception's message, so callers receive a response rather than an exception.
            ResponseWrapperOld(400, e.message)
        }
    }

    //region 组装

    fun reloadAdData(refreshUnlockStatus: Boolean = true) {
        // Fire-and-forget: callers return at once, and the results are delivered only through
        // JoinResultFlow.
        scope.launch(Dispatchers.IO) {
            val flag = requestCombinationAds()
            JoinResultFlow.emitUserAdFlow(flag)
            // The park unlock status is read after the batch finishes, so it is based on the ad
            // data just fetched.
            if (refreshUnlockStatus) {
                JoinResultFlow.setParkUnlock(AdParkUtils.getParkUnlockStatus())
            }
        }
    }

    /**
     * Replaces the ad's action with a tracked mini-program action tagged "LEARN_REPORT" and caches
     * the copy under the report position, where it replaces what requestAd cached.
     */
    private fun prepareAdVo(adVo: AdvertisementVo): AdvertisementVo {
        Timber.i("装载好学习报告的广告数据  >>>  $adVo")
        val vo = adVo.copy(adAction = TrackWrapperAction(WxMiniProgramActionImpl(adVo.adId, adVo.adTemplateKey, adVo.adData, "LEARN_REPORT")))
        AdvertisementManager.cacheAd("ShiZi3ReportAD", mutableListOf(vo))
        return vo
    }

    //endregion 组装

    //region 组合中的各个广告位

    private fun createAdApi(): AdvertisementApi = AdApiFactory()

    /**
     * These three requests are delegated to request objects that are built with this repository
     * and then invoked as functions.
     */
    private suspend fun screenAdRequest(): AdResponseVo = ScreenAdRequest(this)()

    private suspend fun screenLoopAdRequest(): AdResponseVo = ScreenLoopAdRequest(this)()

    private suspend fun preLoginSwitcherRequest(): AdResponseVo = PreLoginSwitcherRequest(this)()

    /**
     * Requested through requestAd, so any PAG, image or music file is saved before
     * requestScreenAds reads the response.
     */
    private suspend fun distinguishAdRequest(): AdResponseVo = requestAd(SherlockAdConstant.AD_DISTINGUISH_TEST)

    private suspend fun mainAdRequest(): AdResponseVo = requestAd(SherlockAdConstant.AD_POSITION_MAIN_IN)

    private suspend fun mainLoopAdRequest(): AdResponseVo = requestAds(SherlockAdConstant.AD_POSITION_MAIN_IN_LOOP)

    private suspend fun combinationAd2(): AdResponseVo = requestAds("ShiZi3LibraryInfo")

    private suspend fun combinationAd3(): AdResponseVo = requestAds("ShiZi3JJCBanner")

    private suspend fun combinationAd4(): AdResponseVo = requestAds(SherlockAdConstant.AD_POSITION_COURSE_UNLOCK)

    private suspend fun combinationAd5(): AdResponseVo = requestAds("ShiZi3BookInAppBuy")

    private suspend fun combinationAd6(): AdResponseVo = requestJojoAd()

    private suspend fun combinationAd7(): AdResponseVo = requestParkAd()

    private suspend fun combinationAd8(): AdResponseVo = requestAd("ShiZi3ReportAD")

    private suspend fun combinationAd9(): AdResponseVo = requestAd(SherlockAdConstant.AD_POSITION_FREE_COURSE)

    private suspend fun combinationAd10(): AdResponseVo = requestQuanoZoInAppBuyAd()

    private suspend fun combinationAd11(): AdResponseVo = requestHomepageGuideAd()

    private suspend fun combinationAd15(): AdResponseVo = coroutineScope {
        // The three requests run in parallel, and only the first one's response (requestSzGuideAd)
        // is returned. The other two are awaited just for their side effects.
        awaitAll(async { requestSzGuideAd() }, async { requestSzBottomGuideAd() }, async { requestWebSslErrHandlerAd() }).first()
    }

    /**
     * The first item of this response's data carries the "ellaActivitySwitch" flag that
     * requestCombinationAds reads.
     */
    private suspend fun combinationEllaAd(): AdResponseVo = requestAd(EllaHelper.ELLA_AD_SWITCH)

    private suspend fun combinationFullAd(): AdResponseVo = requestPermanentHomepageAd()

    //endregion 组合中的各个广告位
}
