/*
 * Loads the CDN list for an environment from the bundled cdn.json asset, caches the parsed data,
 * and runs download speed tests to fill in network-detection entries. detectionDownload drives the
 * flow. It must call cndList first, because cndList also stores the speed-test resource list that
 * detectionDownload then reads. getReport tests every CDN, downloadSpeed sums the weighted score
 * of each resource, and the highest sum picks the best CDN. The tests run one after another on the
 * calling thread.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

import android.content.Context
import android.text.TextUtils
import cn.ralneza.android.common.speedtest.SpeedTest
import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionBean
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import timber.log.Timber

object CdnManager {
    /**
     * Set on the first successful parse and reused by later cndList calls and by
     * detectionDownload.
     */
    private var mResourceInfo: ResourceInfoBean? = null

    /**
     * Shared by every speed test; each call is cut off after 20 seconds.
     */
    private val mOkHttpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(20000, TimeUnit.MILLISECONDS)
            .build()
    }

    fun cndList(context: Context,environment:Int): List<CdnInfoBean>? {
        // The cache is used only when cdns is present; if the parsed data lacks it, the asset is
        // read and parsed again on every call.
        mResourceInfo?.cdns?.let {
            return it.obtainCndList(environment)
        }
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(assetManager.open("cdn.json")))
            while (true) {
                val line = bf.readLine() ?: break
                stringBuilder.append(line)
            }
            val resourceInfo = stringBuilder.toString()
            if (TextUtils.isEmpty(resourceInfo)) {
                return null
            }
            mResourceInfo = GsonUtils.fromJson<ResourceInfoBean>(resourceInfo, ResourceInfoBean::class.java)
            return mResourceInfo?.cdns?.obtainCndList(environment)
        } catch (e: Exception) {
            // A missing asset or a failed parse is logged, and the method returns null.
            Timber.e(e)
        }
        return null
    }

    private fun downloadSpeedSingle(
        cndInfo: CdnInfoBean,
        speedTestInfo: SpeedTestInfoBean
    ): SingleResourceReport {
        val singleResourceUrl =
            generateSingleResourceUrl(cndInfo, speedTestInfo)
        val speedTest = SpeedTest.get().test(
            SpeedTestTask(
                singleResourceUrl
            ), okHttpClient = mOkHttpClient
        )
        val singeUrlSpeedTestReport = SingeUrlSpeedTestReport(
            speedTest.serviceUrl,
            speedTest.downloadSize,
            speedTest.downCastTime,
            speedTest.serviceIp,
            speedTest.isSuccess
        )
        // A resource without a weight counts at full weight, 1.0.
        val weight = speedTestInfo.weight ?: 1.0f
        return SingleResourceReport(speedTestInfo,singeUrlSpeedTestReport, calculateScore(speedTest,weight))
    }

    private fun downloadSpeed(cdnInfo: CdnInfoBean, speedTest: List<SpeedTestInfoBean>):SpeedSingleCdnTestReport {
        val singleResourceReports = speedTest.map {
            downloadSpeedSingle(cdnInfo,it)
        }
        // reduce throws on an empty list, so speedTest needs at least one entry; detectionDownload
        // checks this before calling. Example: scores 4 and 2.5 sum to 6.5.
        val score = singleResourceReports.map { it.score }.reduce{sum,element-> sum + element}
        return SpeedSingleCdnTestReport(cdnInfo,singleResourceReports,score)
    }

    private fun getReport(testCdnList:List<CdnInfoBean>,speedTestInfoList:List<SpeedTestInfoBean>):SpeedTestReport {
        val singleCdnTestReport = testCdnList.map {
            downloadSpeed(it,speedTestInfoList)
        }
        // The highest summed score wins, and on a tie the first CDN in list order is kept; the
        // result is null only when testCdnList is empty.
        val beastCdn = singleCdnTestReport.maxByOrNull{
            it.score
        }?.cdnInfo
        return SpeedTestReport(beastCdn,singleCdnTestReport)
    }
    
    private fun generateSingleResourceUrl(cdnInfo: CdnInfoBean,speedTestInfo: SpeedTestInfoBean):String {
        // Plain concatenation with no separator, so any slash must already be in host or url; a
        // null part becomes the text "null".
        return "${cdnInfo.host}${speedTestInfo.url}"
    }

    /**
     * 用下载速度来计算的分数
     */
    private fun calculateScore(speedTestResult: SpeedTestResult,weight:Float):Float {
        // A failed download scores zero; otherwise the score is size over time times weight, e.g.
        // 2000 / 500 * 0.5 = 2.
        if (!speedTestResult.isSuccess) return 0f
        val downloadSize = speedTestResult.downloadSize
        val downCastTime = speedTestResult.downCastTime
        return (downloadSize.toFloat() / (downCastTime)) * weight
    }
    /**
     * 网络检测中的下载逻辑
     */
    fun detectionDownload(context: Context,environment:Int,detections:MutableList<DetectionBean>) {
        val cndList = cndList(context,environment)
        // With no CDNs, every type 3 entry gets a download-failure message and the first type 4
        // entry gets a general failure message.
        if (cndList.isNullOrEmpty()) {
            detections.forEach {
                if (it.type == 3) {
                    it.message = "获取下载速度失败"
                }
            }
            detections.firstOrNull { it.type == 4 }?.apply {
                message = "获取失败"
            }
            return
        }
        // Set by the cndList call above; the same failure messages apply when no resources are
        // listed.
        val speedTest = mResourceInfo?.speedTest
        if (speedTest.isNullOrEmpty()) {
            detections.forEach {
                if (it.type == 3) {
                    it.message = "获取下载速度失败"
                }
            }
            detections.firstOrNull { it.type == 4 }?.apply {
                message = "获取失败"
            }
            return
        }
        val speedTestReport = getReport(cndList,speedTest)
        // Only the first type 4 entry receives the best CDN's name.
        detections.firstOrNull { it.type == 4 }?.apply {
            message = speedTestReport.beastCdn?.name ?: "获取失败"
        }
        detections.forEach {detectionBean->
            if (detectionBean.type == 3) {
                val speedSingleCdnTestReport =
                    speedTestReport.cdnListReports.firstOrNull { detectionBean.name?.contains(it.cdnInfo.name ?: "?") == true}
                val beastTestReport =
                    speedSingleCdnTestReport?.testReports?.maxByOrNull { it.speedTestResult.downloadSize }
                beastTestReport?.apply {
                   // Truncated to a whole number, e.g. 3000 / 600 gives "5Kb/s".
                   val speed =  (this.speedTestResult.downloadSize.toFloat() / this.speedTestResult.downCastTime).toLong()
                    detectionBean.message = "${speed}Kb/s"
                } ?: kotlin.run {
                    // Reached when no CDN report matches the entry or the matching report has no
                    // test reports.
                    detectionBean.message = "获取下载速度失败"
                }
            }
        }
    }
}
