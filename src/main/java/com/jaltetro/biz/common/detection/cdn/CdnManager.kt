/*
 * Reads the bundled cdn.json asset, caches the parsed result in this singleton, and runs download
 * speed tests against every CDN listed for an environment. detectionDownload calls cndList first,
 * which fills the cache; it then reads the speed-test resource list from that same cache.
 * getReport calls downloadSpeed once per CDN, and downloadSpeed calls downloadSpeedSingle once per
 * resource. Each test returns its result directly, so the CDNs and resources are measured one
 * after another. The summed scores choose the best CDN, and per-CDN figures are written into the
 * messages of the matching detection items.
 */
package com.jaltetro.biz.common.detection.cdn

import android.content.Context
import android.text.TextUtils
import cn.ralneza.android.common.speedtest.SpeedTest
import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.common.detection.DetectionBean
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import timber.log.Timber

object CdnManager {

    /**
     * One client is shared by all tests, built on first use, with a 20-second limit on each whole
     * call.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().callTimeout(20000, TimeUnit.MILLISECONDS).build()
    }

    /**
     * Set on the first successful parse. Later cndList calls answer from it, and detectionDownload
     * takes the speed-test list from it.
     */
    private var mResourceInfo: ResourceInfoBean? = null

    fun cndList(context: Context, environment: Int): List<CdnInfoBean>? {
        // The cache is used only when its cdns part is non-null; otherwise the asset is read and
        // parsed again.
        mResourceInfo?.cdns?.let {
            return it.obtainCndList(environment)
        }
        val cdnInfo = StringBuilder()
        try {
            val am = context.assets
            val inputStream = am.open("cdn.json")
            val bis = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (bis.readLine().also { line = it } != null) {
                cdnInfo.append(line)
            }
            val text = cdnInfo.toString()
            // An empty asset returns null and leaves nothing cached.
            if (TextUtils.isEmpty(text)) {
                return null
            }
            mResourceInfo = GsonUtils.fromJson(text, ResourceInfoBean::class.java)
            return mResourceInfo?.cdns?.obtainCndList(environment)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }

    private fun downloadSpeedSingle(
        cndInfo: CdnInfoBean,
        speedTestInfo: SpeedTestInfoBean
    ): SingleResourceReport {
        val url = generateSingleResourceUrl(cndInfo, speedTestInfo)
        val speedTestResult = SpeedTest.get().test(
            SpeedTestTask(url),
            okHttpClient = mOkHttpClient
        )
        return SingleResourceReport(
            speedTestInfo,
            with(speedTestResult) {
                SingeUrlSpeedTestReport(
                    serviceUrl,
                    downloadSize,
                    downCastTime,
                    serviceIp,
                    isSuccess
                )
            },
            calculateScore(speedTestResult, speedTestInfo.weight ?: 1f)
        )
    }

    private fun downloadSpeed(
        cdnInfo: CdnInfoBean,
        speedTest: List<SpeedTestInfoBean>
    ): SpeedSingleCdnTestReport {
        val singleResourceReportList = speedTest.map {
            downloadSpeedSingle(cdnInfo, it)
        }
        return SpeedSingleCdnTestReport(
            cdnInfo,
            singleResourceReportList,
            singleResourceReportList.map { it.score }.reduce { acc, f -> acc + f }
        )
    }

    private fun getReport(
        testCdnList: List<CdnInfoBean>,
        speedTestInfoList: List<SpeedTestInfoBean>
    ): SpeedTestReport {
        val cdnListReports = testCdnList.map {
            downloadSpeed(it, speedTestInfoList)
        }
        return SpeedTestReport(
            cdnListReports.maxByOrNull { it.score }?.cdnInfo,
            cdnListReports
        )
    }

    private fun generateSingleResourceUrl(cdnInfo: CdnInfoBean, speedTestInfo: SpeedTestInfoBean) =
        cdnInfo.host + speedTestInfo.url

    /**
     * Score is downloadSize divided by downCastTime, times weight; for example, 2000 over 400 with
     * weight 0.5 gives 2.5. A failed test scores 0.
     */
    private fun calculateScore(speedTestResult: SpeedTestResult, weight: Float): Float {
        return if (speedTestResult.isSuccess) {
            (speedTestResult.downloadSize.toFloat() / speedTestResult.downCastTime) * weight
        } else {
            0f
        }
    }

    fun detectionDownload(
        context: Context,
        environment: Int,
        detections: List<DetectionBean>
    ) {
        val cdnList = cndList(context, environment)
        // Per the code's own comments, type 3 items show download speed and type 4 shows the best
        // CDN. With no CDN list, every type 3 item and the first type 4 item get failure text.
        if (cdnList.isNullOrEmpty()) {
            detections.forEach {
                // 下载速度项
                if (it.type == 3) {
                    it.message = "获取下载速度失败"
                }
            }
            detections.find {
                // 最佳CDN项
                it.type == 4
            }?.run {
                message = "获取失败"
            }
            return
        }
        // This list comes from the cache that cndList just filled; the empty check protects the
        // reduce in downloadSpeed.
        val speedTestInfoList = mResourceInfo?.speedTest
        if (speedTestInfoList.isNullOrEmpty()) {
            detections.forEach {
                if (it.type == 3) {
                    it.message = "获取下载速度失败"
                }
            }
            detections.find {
                it.type == 4
            }?.run {
                message = "获取失败"
            }
            return
        }
        val report = with(cdnList) {
            getReport(this, speedTestInfoList)
        }
        detections.find {
            it.type == 4
        }?.run {
            // Only the first type 4 item is updated.
            message = report.beastCdn?.name ?: "获取失败"
        }
        detections.forEach { detectionBean ->
            if (detectionBean.type == 3) {
                // An item belongs to a CDN when the item's name contains the CDN's name, and the
                // first match wins. A CDN with no name is matched through the text "?".
                val cdnReport = report.cdnListReports.firstOrNull { it ->
                    detectionBean.name?.contains(it.cdnInfo.name ?: "?") == true
                }
                val singeUrlSpeedTestReports = cdnReport?.testReports
                if (cdnReport == null || singeUrlSpeedTestReports.isNullOrEmpty()) {
                    detectionBean.message = "获取下载速度失败"
                } else {
                    // Shows the resource with the largest download size, not the best score. Its
                    // size is divided by its time and truncated; for example, 5000 over 2000 gives
                    // "2Kb/s".
                    val result = singeUrlSpeedTestReports.maxByOrNull {
                        it.speedTestResult.downloadSize
                    }?.speedTestResult
                    detectionBean.message = "${
                        ((result?.downloadSize ?: 0L).toFloat()
                                / (result?.downCastTime ?: 1L)).toLong()
                    }Kb/s"
                }
            }

        }
    }


}
