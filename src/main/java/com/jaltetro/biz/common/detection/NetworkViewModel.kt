/*
 * Builds a network-diagnostics checklist and streams it to the UI as LiveData. Device facts and
 * placeholder rows for DNS, IP, ping and CDN download checks are gathered once into a shared list
 * and emitted with the flag false. AliDnsManager, NetworkPing and CdnManager then run in turn on
 * the IO dispatcher with that same list, and it is emitted again with the flag true.
 * copyNetworkDetections reads whatever rows the last run left, plus NetworkPing's text buffer.
 */
package com.jaltetro.biz.common.detection

import android.app.Application
import android.os.Build
import android.os.Environment

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils

import com.jaltetro.biz.common.detection.cdn.CdnManager
import com.jaltetro.biz.common.detection.dns.AliDnsManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled only while empty, so later calls reuse these rows and ignore a changed userId,
     * baseUrl or environment.
     */
    private val mDetections = mutableListOf<DetectionBean>()

    fun networkDetections(userId: String,
                          baseUrl: String,
                          environment: Int = 0): LiveData<DetectionResultBean> = liveData {

        // Cleared at the start of each run, so the buffer that copyNetworkDetections appends
        // covers only this run.
        NetworkPing.clearStringBuffer()

        if (mDetections.isEmpty()) {
            withContext(Dispatchers.IO) {
                mDetections.addAll(baseDetections(userId, baseUrl))
                mDetections.addAll(dnsDetections(environment))
            }
        }

        emit(DetectionResultBean(mDetections, false))

        withContext(Dispatchers.IO) {
            AliDnsManager.detectionDns(mDetections)
            NetworkPing.detectionPing(mDetections)
            CdnManager.detectionDownload(getApplication(), environment, mDetections)
        }

        emit(DetectionResultBean(mDetections, true))
    }

    fun copyNetworkDetections(): LiveData<String> = liveData {
        val sb = StringBuilder()
        mDetections.forEach {
            sb.append(it.name).append(": ").append(it.message).append("\n")
        }
        // The ping buffer comes after all the name/message lines.
        sb.append(NetworkPing.stringBuffer)
        Timber.i("==>>  $sb")
        emit(sb.toString())
    }

    private suspend fun baseDetections(userId: String, baseUrl: String) = withContext(Dispatchers.IO) {
        val detections = mutableListOf<DetectionBean>()
        detections.add(DetectionBean("User ID", userId))
        detections.add(DetectionBean("Android Version", AppUtils.getAppVersionName()))
        detections.add(DetectionBean("机器类型", "${Build.MANUFACTURER}:${Build.BRAND}:${Build.MODEL}"))
        detections.add(DetectionBean("系统版本", Build.VERSION.RELEASE))
        // If the network type lookup throws, the row gets a null message and the rest of the list
        // is still built.
        detections.add(DetectionBean("网络类型", try {
            NetworkUtils.getNetworkType()?.name
        } catch (e: Exception) {
            null
        }))
        var abti = StringBuilder()
        // Each ABI gets the separator after it, the last one included.
        for (ch in Build.SUPPORTED_ABIS) {
            abti = abti.append(ch).append("、")
        }
        detections.add(DetectionBean("CPU/ABI", "$abti"))

        // Free bytes are divided by 1024 three times, e.g. 5368709120 bytes gives "5.00GB".
        var kbn: Double = Environment.getDataDirectory().freeSpace * 1.0
        kbn /= 1024.0
        val mbn = kbn / 1024.0
        val gbn = mbn / 1024.0
        detections.add(DetectionBean("磁盘剩余容量", String.format("%.2f", gbn) + "GB"))

        detections.add(DetectionBean("Local DNS", "检测中...", type = 2))
        detections.add(DetectionBean("IP 信息", "检测中...", type = 2))
        detections.add(DetectionBean("Ping Baidu", "检测中...", "https://baidu.com", 1))
        detections.add(DetectionBean("Ping Acme API", "检测中...", baseUrl, 1))

        detections
    }

    private suspend fun dnsDetections(environment: Int = 0): List<DetectionBean> = withContext(Dispatchers.IO) {
        val cdns = CdnManager.cndList(getApplication(), environment)

        val detections = mutableListOf<DetectionBean>()

        // A null or empty CDN list adds no ping, download or best-route rows.
        if (cdns.isNullOrEmpty()) return@withContext detections

        // All ping rows come first, then all download rows, then a single best-route row.
        cdns.forEach {
            detections.add(DetectionBean("Ping ${it.name}", "检测中...", it.resourceUrl, 1))
        }

        cdns.forEach {
            detections.add(DetectionBean("${it.name}下载速度", "下载中...", it.resourceUrl, 3))
        }

        detections.add(DetectionBean("最优线路", "检测中...", type = 4))

        detections
    }
}
