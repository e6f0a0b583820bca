/*
 * Runs a network diagnostic and exposes its results as Kotlin flows. The first call to
 * networkDetections builds a list of DetectionBean rows: device facts, plus placeholder rows for
 * DNS, IP, ping and CDN checks. It emits that list unfinished, then hands the same list to
 * AliDnsManager, NetworkPing and CdnManager on the IO dispatcher, and emits it again marked
 * finished. copyNetworkDetections turns the shared list and NetworkPing's text buffer into one
 * string, so it reflects the latest run. Errors in either flow are logged and end the flow
 * quietly.
 */
package com.jaltetro.business.parentcenter.functionconfig.network

import android.app.Application
import android.os.Build
import android.os.Environment

import androidx.lifecycle.AndroidViewModel

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.jaltetro.business.parentcenter.functionconfig.network.cdn.CdnManager
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionBean
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionResultBean
import com.jaltetro.business.parentcenter.functionconfig.network.dns.AliDnsManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class NetworkCheckViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared between both flows and filled once per ViewModel; later runs rerun the checks on
     * these same row objects.
     */
    private val mDetections: MutableList<DetectionBean> = mutableListOf()

    /**
     * 网络检测
     */
    fun networkDetections(userId: String, baseUrl: String, environment: Int = 0): Flow<DetectionResultBean> = flow {

        // Resets the ping text buffer at the start of each run, so the copied report holds only
        // this run's ping output.
        NetworkPing.clearStringBuffer()
        // Rows are built only on the first call; later calls with another userId, baseUrl or
        // environment reuse the first rows.
        if (mDetections.isEmpty()){
            withContext(Dispatchers.IO){
                mDetections.addAll(baseDetections(userId, baseUrl))
                mDetections.addAll(dnsDetections(environment))
            }
        }
        // 发射基本和DNS检测结果
        emit(DetectionResultBean(mDetections, false))

        // The checks run one after another in this order, all writing into mDetections before the
        // final emit.
        withContext(Dispatchers.IO) {

            AliDnsManager.detectionDns(mDetections)

            NetworkPing.detectionPing(mDetections)

            CdnManager.detectionDownload(getApplication<Application>(), environment, mDetections)
        }

        emit(DetectionResultBean(mDetections, true))

    }.flowOn(Dispatchers.IO).catch {
        // The catch sits after flowOn, so any exception from the checks is logged here and the
        // collector sees normal completion, possibly without the finished emission.
        Timber.e(it)
    }


    /**
     * 拷贝检测结果
     */
    fun copyNetworkDetections(): Flow<String> = flow {
        val stringBuilder = StringBuilder()
        mDetections.forEach {
            stringBuilder.append(it.name).append(": ").append(it.message).append("\n")
        }
        // The raw ping log is appended after the name and message lines.
        stringBuilder.append(NetworkPing.stringBuffer)
        Timber.i("==>>  $stringBuilder")

        emit(stringBuilder.toString())

    }.flowOn(Dispatchers.IO).catch {
        Timber.e(it)
    }


    /**
     * 基本的检测
     */
    private suspend fun baseDetections(userId: String, baseUrl: String): List<DetectionBean> = withContext(Dispatchers.IO) {

        val detections = mutableListOf<DetectionBean>()
        // 用户ID
        detections.add(DetectionBean("User ID", userId))
        // App版本
        detections.add(DetectionBean("Android Version", AppUtils.getAppVersionName()))
        // 手机机型
        detections.add(DetectionBean("机器类型", "${Build.BRAND}:${Build.MODEL}"))
        // 系统版本
        detections.add(DetectionBean("系统版本", Build.VERSION.RELEASE))
        // 网络类型
        val networkType = try {
            // A failure reading the network type becomes a null message instead of aborting the
            // detection list.
            NetworkUtils.getNetworkType()?.name
        }catch (e:Exception){
            null
        }
        detections.add(DetectionBean("网络类型", networkType))
        // ABI
        val stringBuilder = StringBuilder()
        val length = Build.SUPPORTED_ABIS.size
        // Joins the ABIs with "、", giving for example "arm64-v8a、armeabi-v7a" for two entries.
        for (i in 0 until Build.SUPPORTED_ABIS.size) {
            stringBuilder.append(Build.SUPPORTED_ABIS[i])
            if (i < length - 1) stringBuilder.append("、")
        }
        detections.add(DetectionBean("CPU/ABI", stringBuilder.toString()))
        // 磁盘剩余空间
        val freeSpace = Environment.getDataDirectory().freeSpace
        // Converts bytes to GB with two decimals, e.g. 5368709120 bytes becomes "5.00GB".
        val format =
            String.format("%.2f", freeSpace * 1.0 / 1024 / 1024 / 1024) + "GB"
        detections.add(DetectionBean("磁盘剩余容量", format))
        // 本地 DNS
        detections.add(DetectionBean("Local DNS", "检测中...", type = 2))
        // IP 信息
        detections.add(DetectionBean("IP 信息", "检测中...", type = 2))
        // ping baidu
        detections.add(DetectionBean("Ping Baidu", "检测中...", "https://baidu.com", 1))
        // 接口域名
        detections.add(DetectionBean("Ping Example API", "检测中...", baseUrl, 1))

        detections
    }

    /**
     * 获取Cdn 列表，设置默认值
     */
    private suspend fun dnsDetections(environment: Int = 0): List<DetectionBean> = withContext(Dispatchers.IO){
        val cndList = CdnManager.cndList(getApplication<Application>(), environment)
        val beans = mutableListOf<DetectionBean>()
        // With a null or empty CDN list, no ping, download or fastest-line rows are added.
        if (cndList.isNullOrEmpty()) return@withContext beans

        // ping 域名
        for (bean in cndList) {
            // Each CDN entry gets one ping row here and one download row below, so n entries yield
            // 2n+1 rows with the fastest-line row, e.g. 3 entries give 7.
            beans += DetectionBean("Ping ${bean.name}", "检测中...", bean.resourceUrl, 1)
        }
        // download
        for (bean in cndList) {
            beans += DetectionBean("${bean.name}下载速度", "下载中...", bean.resourceUrl, 3)
        }
        // fastest line
        beans += DetectionBean("最优线路", "检测中...", type = 4)

        beans
    }
}
