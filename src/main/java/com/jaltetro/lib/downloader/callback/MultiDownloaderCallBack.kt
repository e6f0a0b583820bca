package com.jaltetro.lib.downloader.callback

import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.MultiDownloaderException

/**
 * 多任务下载回调：单个子任务与整体任务的进度和结果
 */
interface MultiDownloaderCallBack {
    fun onStart()
    fun singleProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double)
    fun singleSuccess(taskId: String, suc: DownloaderConfig)
    fun singleFail(taskId: String, e: DownloaderException)
    fun globalProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double, speed: Long)
    fun globalSuccess(taskId: String, successList: List<DownloaderConfig>)
    fun globalFail(
        taskId: String,
        e: MultiDownloaderException,
        successList: List<DownloaderConfig>?,
        finalList: List<DownloaderConfig>?
    )
}
