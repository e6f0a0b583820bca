/*
 * Builds the list of sections for a JoJo center screen from config-platform responses, and
 * separately reports a web-ad domain to a tracking endpoint. jojoCenterData starts the section
 * requests concurrently inside one coroutineScope. Each request asks ConfigPlatformImpl for
 * configs under a fixed key, sending the user tags. It turns every returned wrapper into data
 * through JoJoCenterFactory and reads fields from that data's adData JSON. The banner and entrance
 * sections also preload images through Glide, or pag files through DownloadHelper, into local
 * paths. Two switch configs decide whether the entrance and app-link sections are requested at
 * all. trackRecords reads the device id, calls centerApi under a two-second timeout and logs a
 * statistic event for the outcome.
 */
package com.jaltetro.business.jojocenter.network

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.jaltetro.base.configplatform.ConfigPlatformImpl
import com.jaltetro.base.configplatform.ConfigPlatformRequest
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.R
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterAppLink
import com.jaltetro.business.jojocenter.vo.JoJoCenterAppLinkTempVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterAppLinkVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterBanner
import com.jaltetro.business.jojocenter.vo.JoJoCenterBannerVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterCard
import com.jaltetro.business.jojocenter.vo.JoJoCenterEntrance
import com.jaltetro.business.jojocenter.vo.JoJoCenterEntranceVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterFourVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterThreeVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterTwoVo
import com.jaltetro.lib.info.InfoDeviceUtil
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optJsonObject
import com.jaltetro.support.advertisement.optString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import java.io.File
import org.json.JSONObject
import timber.log.Timber

class JoJoCenterRepository {

    /**
     * Shared by every section request and by requestCommonSwitch; each call sends its own request
     * with freshly read user tags.
     */
    private val configPlatformImpl = ConfigPlatformImpl()

    /**
     * Converts each config wrapper into the data object whose adData JSON the section builders
     * read.
     */
    private val jojoCenterFactory = JoJoCenterFactory()

    /**
     * Lazy, so the service is created on the first trackRecords call and reused afterwards.
     */
    private val centerApi: CenterApi by lazy {
        NetworkManager.createService(CenterApi::class.java)
    }

    /**
     * Tag values are stringified with toString before being sent to the config platform, so a
     * value of 3 becomes "3".
     */
    private fun getUserTags(): Map<String, String> {
        val userTags = UserHelper.getUserTags()
        return userTags.map {
            it.key to it.value.toString()
        }.toMap()
    }

    /**
     * 广告图预加载
     * @param imageUrl String
     */
    private fun preloadImage(imageUrl: String): String? {
        // Stays null when the URL is empty, when the Glide download throws, or when the returned
        // file does not exist; callers turn null into an empty resource string.
        var preloadPath: String? = null
        if (!TextUtils.isEmpty(imageUrl)) {
            var file: File? = null
            // submit().get() blocks the calling thread until Glide has downloaded the URL into its
            // cache, and the absolute path of that cached file is returned.
            try {
                file = Glide
                    .with(Utils.getApp())
                    .downloadOnly()
                    .load(imageUrl)
                    .submit()
                    .get() as File
            } catch (e: Exception) {
                Timber.e("广告图片预加载异常:$e")
            }
            if (file != null && file.exists()) {
                preloadPath = file.absolutePath
            }
        } else {
            Timber.i("广告图片缓存失败:没有广告图片需要预加载")
        }
        return preloadPath
    }

    /**
     * 广告Pag预加载
     * @param pagUrl String
     */
    private suspend fun preloadPag(pagUrl: String, adId: String): String? = suspendCancellableCoroutine {
        // Bridges the callback-based DownloadHelper into a suspend call. The result is the local
        // file path, or null when the URL is empty or the download fails.
        if (!TextUtils.isEmpty(pagUrl)) {
            // Files are kept under an adPag folder in the app's external files path; the folder is
            // created on first use.
            val pagFolder = File(PathUtils.getExternalAppFilesPath() + "/adPag")
            if (!pagFolder.exists()) {
                pagFolder.mkdirs()
            }
            // The name combines adId with the MD5 of the URL, so the same ad and URL map to the
            // same file and the existence check below skips the download. A changed URL gives a
            // new name and a fresh download.
            val fileName = "${adId}_${EncryptUtils.encryptMD5ToString(pagUrl)}"
            val pagFile = File(pagFolder, fileName)
            if (pagFile.exists()) {
                it.resume(pagFile.absolutePath)
            } else {
                val filePath = pagFolder.absolutePath
                // Only success and failure resume the continuation; start and progress callbacks
                // are ignored.
                DownloadHelper.download(pagUrl, filePath, fileName, object : DownloadListener {

                    override fun downloadStart() {
                    }

                    override fun downloadProgress(taskId: String, progress: Double) {
                    }

                    override fun downloadSuccess(
                        taskId: String,
                        downloadedList: List<DownloadResponse>
                    ) {
                        // Returns the path built above from filePath and fileName rather than
                        // anything in downloadedList.
                        it.resume(pagFile.absolutePath)
                    }

                    override fun downloadFail(taskId: String, reason: String) {
                        it.resume(null)
                    }
                })
            }
        } else {
            Timber.i("广告Pag缓存失败:没有广告Pag需要预加载")
            it.resume(null)
        }
    }

    /**
     * Returns null when the request fails or data is null. A successful response with an empty
     * list still yields a non-null banner VO holding no banners.
     */
    private suspend fun requestBanner(): IJoJoCenterVo? {
        Timber.i("JoJo  >>>  请求banner数据")
        val request = ConfigPlatformRequest("ShiZi3JJCBanner", getUserTags())
        val response = configPlatformImpl.obtainConfigs(request)
        val banners = mutableListOf<JoJoCenterBanner>()

        if (response.isSuccess() && response.data != null) {
            response.data?.forEach { wrapper ->
                val jojoData = jojoCenterFactory.createJoJoCenterData(wrapper)
                // A non-empty pag_url wins over ad_material, giving resType 1 (pag) or 0 (image).
                // A failed preload still adds the banner, with an empty resource string.
                val pagUrl = jojoData.adData.optJsonObject("pag_url")?.optString("url") ?: ""
                val url = jojoData.adData.optJsonObject("ad_material")?.optString("url") ?: ""
                var res: String
                val resType: Int
                if (!TextUtils.isEmpty(pagUrl)) {
                    //pag动画
                    res = preloadPag(pagUrl, wrapper.adId) ?: ""
                    resType = 1
                } else {
                    //图片
                    res = preloadImage(url) ?: ""
                    resType = 0
                }
                val banner = JoJoCenterBanner(res, resType, jojoData)
                banners.add(banner)
            }
            return JoJoCenterBannerVo(banners)
        }

        return null
    }

    /**
     * Chooses per item: a pag_url is downloaded and flagged isPag; otherwise an ad_material URL is
     * preloaded as an image; otherwise the sku_resource URL is passed on as is, with no
     * preloading.
     */
    private suspend fun requestEntrance(): IJoJoCenterVo? {
        Timber.i("JoJo  >>>  请求入口数据")
        val request = ConfigPlatformRequest("ShiZi3JJCIcon", getUserTags())
        val response = configPlatformImpl.obtainConfigs(request)
        val entrances = mutableListOf<JoJoCenterEntrance>()

        if (response.isSuccess() && response.data != null) {
            response.data?.forEach { wrapper ->
                val jojoData = jojoCenterFactory.createJoJoCenterData(wrapper)
                val pagUrl = jojoData.adData.optJsonObject("pag_url")?.optString("url") ?: ""
                val url = jojoData.adData.optJsonObject("ad_material")?.optString("url") ?: ""
                val skuResource = jojoData.adData.optJsonObject("sku_resource")?.optString("url") ?: ""
                var res: String
                var isPag = false
                if (!TextUtils.isEmpty(pagUrl)) {
                    //pag动画
                    isPag = true
                    res = preloadPag(pagUrl, wrapper.adId) ?: ""
                } else if (!TextUtils.isEmpty(url)) {
                    //图片
                    res = preloadImage(url) ?: ""
                } else {
                    //普通资源
                    res = skuResource
                }
                val entrance = JoJoCenterEntrance(res, jojoData, isPag)
                entrances.add(entrance)
            }
            return JoJoCenterEntranceVo(entrances)
        }

        return null
    }

    /**
     * Builds cards from sku_title, sku_sub_title and the sku_resource URL, with no preloading;
     * missing fields become empty strings.
     */
    private suspend fun requestSkuList1(): IJoJoCenterVo? {
        Timber.i("JoJo  >>>  请求SKU列表1数据")
        val request = ConfigPlatformRequest("ShiZi3JJCSKU1", getUserTags())
        val response = configPlatformImpl.obtainConfigs(request)

        if (response.isSuccess() && response.data != null) {
            val skuList = mutableListOf<JoJoCenterCard>()
            val dataList = response.data?.map {
                jojoCenterFactory.createJoJoCenterData(it)
            }
            dataList?.forEach { jojoData ->
                val title = jojoData.adData.optString("sku_title") ?: ""
                val desc = jojoData.adData.optString("sku_sub_title") ?: ""
                val resource = jojoData.adData.optJsonObject("sku_resource")?.optString("url") ?: ""
                val skuCard = JoJoCenterCard(title, desc, resource, jojoData)
                skuList.add(skuCard)
            }
            // The card count picks the layout VO: 0 to 2 cards give a Two VO, exactly 3 a Three
            // VO, and 4 or more a Four VO. Five cards, for example, give a Four VO holding all
            // five, and an empty list gives a Two VO.
            return when {
                skuList.size <= 2 -> JoJoCenterTwoVo(skuList)
                skuList.size <= 3 -> JoJoCenterThreeVo(skuList)
                else -> JoJoCenterFourVo(skuList)
            }
        }

        return null
    }

    /**
     * Builds cards the same way as requestSkuList1, but from the "ShiZi3JJCSKU2" config key.
     */
    private suspend fun requestSkuList2(): IJoJoCenterVo? {
        Timber.i("JoJo  >>>  请求SKU列表2数据")
        val request = ConfigPlatformRequest("ShiZi3JJCSKU2", getUserTags())
        val response = configPlatformImpl.obtainConfigs(request)

        if (response.isSuccess() && response.data != null) {
            val skuList = mutableListOf<JoJoCenterCard>()
            val dataList = response.data?.map {
                jojoCenterFactory.createJoJoCenterData(it)
            }
            dataList?.forEach { jojoData ->
                val title = jojoData.adData.optString("sku_title") ?: ""
                val desc = jojoData.adData.optString("sku_sub_title") ?: ""
                val resource = jojoData.adData.optJsonObject("sku_resource")?.optString("url") ?: ""
                val skuCard = JoJoCenterCard(title, desc, resource, jojoData)
                skuList.add(skuCard)
            }
            return when {
                skuList.size <= 2 -> JoJoCenterTwoVo(skuList)
                skuList.size <= 3 -> JoJoCenterThreeVo(skuList)
                else -> JoJoCenterFourVo(skuList)
            }
        }

        return null
    }

    /**
     * Each item keeps its adId next to the app fields (icon, name, description, package name,
     * download URL). A successful response with no items returns an empty list, not null.
     */
    private suspend fun requestAppLink(): List<IJoJoCenterVo>? {
        Timber.i("JoJo  >>>  请求AppLink数据")
        val request = ConfigPlatformRequest("ShiZi3JJCApp", getUserTags())
        val response = configPlatformImpl.obtainConfigs(request)

        if (response.isSuccess() && response.data != null) {
            val appLinkList = mutableListOf<IJoJoCenterVo>()
            val dataList = response.data?.map {
                jojoCenterFactory.createJoJoCenterData(it)
            }
            dataList?.forEach { jojoData ->
                val icon = jojoData.adData.optJsonObject("app_icon")?.optString("url") ?: ""
                val title = jojoData.adData.optString("app_name") ?: ""
                val desc = jojoData.adData.optString("app_desc") ?: ""
                val pkg = jojoData.adData.optString("app_package_name") ?: ""
                val url = jojoData.adData.optString("app_download_url") ?: ""
                val appLink = JoJoCenterAppLink(icon, title, desc, pkg, url)
                val appLinkVo = JoJoCenterAppLinkVo(appLink, jojoData.adId)
                appLinkList.add(appLinkVo)
            }
            return appLinkList
        }

        return null
    }

    /**
     * Uses the single-config call and defaults to true whenever the request fails or any step of
     * the lookup yields null, so only a value read as false turns a section off.
     */
    private suspend fun requestCommonSwitch(key: String): Boolean {
        val request = ConfigPlatformRequest(key, getUserTags())
        val response = configPlatformImpl.obtainConfig(request)
        var switch = true

        if (response.isSuccess() && response.data != null) {
            switch = response.data?.getConfigValueObj()?.optBoolean("switch_on") ?: true
        }
        return switch
    }

    /**
     * Banner loading starts first. The two switch lookups run one after the other in this
     * coroutine while the started requests proceed. The entrance request is therefore launched
     * only after its switch answers, and the SKU requests only after that. An exception in any
     * child propagates out of coroutineScope instead of becoming a Result.failure.
     */
    suspend fun jojoCenterData(): Result<List<IJoJoCenterVo>> = coroutineScope {
        val jojoCenterList = mutableListOf<IJoJoCenterVo>()
        val deferredBanner = async { requestBanner() }
        val entranceSwitch = requestCommonSwitch("ShiZi3JJCIconSwitch")
        val deferredEntrance = if (entranceSwitch) async { requestEntrance() } else null
        val deferredSkuList1 = async { requestSkuList1() }
        val deferredSkuList2 = async { requestSkuList2() }
        val appLinkSwitch = requestCommonSwitch("ShiZi3JJCAppSwitch")
        val deferredAppLink = if (appLinkSwitch) async { requestAppLink() } else null
        val jojoCenterBannerResult = deferredBanner.await()
        val jojoCenterEntranceResult = deferredEntrance?.await()
        val jojoCenterSkuList1Result = deferredSkuList1.await()
        val jojoCenterSkuList2Result = deferredSkuList2.await()
        val jojoCenterAppLinkResult = deferredAppLink?.await()

        // Success needs banner, SKU1 and SKU2 to be non-null. Entrance and app links must be
        // non-null only if their switch launched them; a switched-off section is simply left out.
        if (!isNull(
                jojoCenterBannerResult,
                jojoCenterSkuList1Result,
                jojoCenterSkuList2Result
            ) && (deferredEntrance == null || !isNull(jojoCenterEntranceResult)) && (deferredAppLink == null || !isNull(
                jojoCenterAppLinkResult
            ))
        ) {
            // Sections are appended in a fixed order: banner, entrance, SKU1, SKU2, then app
            // links.
            jojoCenterBannerResult?.let {
                jojoCenterList.add(it)
            }
            jojoCenterEntranceResult?.let {
                jojoCenterList.add(it)
            }
            jojoCenterSkuList1Result?.let {
                jojoCenterList.add(it)
            }
            jojoCenterSkuList2Result?.let {
                jojoCenterList.add(it)
            }
            // A non-empty app-link list is preceded by a placeholder VO carrying a drawable. An
            // empty list adds neither the placeholder nor any items.
            jojoCenterAppLinkResult?.let {
                if (it.isNotEmpty()) {
                    jojoCenterList.add(JoJoCenterAppLinkTempVo(R.drawable.ic_jojo_app_temp))
                }
                jojoCenterList.addAll(it)
            }
            Result.success(jojoCenterList)
        } else {
            Timber.e("jojoCenterData() >>>  有数据为空")
            Result.failure(Throwable("接口请求数据为空"))
        }
    }

    /**
     * Tracks records from the web ad.
     *
     * @param webAdUrl The domain name URL from the web ad.
     * @return A map containing the data received from the API response, or null on failure or timeout.
     *
     * This method sends a request to the server with the following parameters:
     * - deviceId: The ID of the user's device.
     * - deviceIdType: The type of device ID (oaid or other).
     * - domainName: The domain name of the web ad.
     *
     * If the API request is successful, it logs the received data.
     * If there is an exception (e.g., network issue), it logs an error message.
     */
    suspend fun trackRecords(webAdUrl: String): Map<String, String>? {
        // Any throwable from the device lookup or the API call is logged, and the method returns
        // null.
        try {
            // The device id is read on the IO dispatcher.
            val deviceIdResult =
                withContext(Dispatchers.IO) {
                    InfoDeviceUtil.getDeviceId()
                }
            // Keeps the text after the first "=", or the whole string when there is none. For
            // example, "oaid=abc" yields deviceId "abc" and type "oaid", since the type check
            // looks for "oaid" anywhere in the raw string.
            val deviceId = deviceIdResult.substringAfter("=")
            val deviceIdType = if (deviceIdResult.contains("oaid")) "oaid" else "other"
            // Limited to 2000 ms; on timeout withTimeoutOrNull gives null, which the method
            // returns as null.
            val result = withTimeoutOrNull(2000) {
                val response =
                    centerApi.trackRecords(
                        mutableMapOf(
                            "domainName" to webAdUrl,
                            "deviceId" to deviceId,
                            "deviceIdType" to deviceIdType,
                        )
                    )
                // Both outcomes log the same screen event, differing only in custom_state: the
                // failure text ends with the response code, and a failed response yields null.
                if (response.isFail()) {
                    StatisticHelper.trackEvent(
                        "\$AppViewScreen",
                        JSONObject().put("\$screen_name", TRACK_RECORDS_EVENT_SCREEN_NAME).put(
                            "custom_state",
                                "${TRACK_RECORDS_EVENT_SCREEN_NAME}失败-${response.code}"
                            )
                    )
                    null
                } else {
                    StatisticHelper.trackEvent(
                        "\$AppViewScreen",
                        JSONObject().put("\$screen_name", TRACK_RECORDS_EVENT_SCREEN_NAME).put(
                            "custom_state",
                            "${TRACK_RECORDS_EVENT_SCREEN_NAME}成功"
                        )
                    )
                    response
                }
            }

            // Null entries in data.toMap become empty strings; a null data returns null.
            return result?.run {
                Timber.i("trackRecords  >>>  ${data?.toMap}")
                data?.toMap?.mapValues { it.value.orEmpty() }
            }
        } catch (e: Throwable) {
            Timber.e("trackRecords error: ${e.message}")
        }
        return null
    }

    /**
     * True if any argument is null; with no arguments it returns false.
     */
    private fun isNull(vararg params: Any?): Boolean {
        return params.any { it == null }
    }

    companion object {
        /**
         * Screen name used for both the success and the failure tracking events, and as the prefix
         * of their custom_state.
         */
        private const val TRACK_RECORDS_EVENT_SCREEN_NAME = "获取领课code"
    }
}
