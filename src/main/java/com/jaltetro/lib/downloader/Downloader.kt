/*
 * Contract for download engines. Callers start a batch with callbacks, read the combined speed or
 * the speed of one group, and stop either everything or a single group, identified by groupTaskId.
 */
package com.jaltetro.lib.downloader

import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.exception.ExistsInQueueException

/**
 * The reDownloadTheExistingOnes flag on download decides whether existing files for the tasks are
 * cleared first.
 */
interface Downloader {

    /**
     * 下载方法
     *
     * @param multiDownloaderConfig
     * @param multiDownloaderCallBack
     */
    @Throws(ExistsInQueueException::class)
    fun download(multiDownloaderConfig: MultiDownloaderConfig, multiDownloaderCallBack: MultiDownloaderCallBack, reDownloadTheExistingOnes: Boolean)

    /**
     * 获取总计下载速度
     *
     * @return 下载速度
     */
    fun getDownloadSpeed(): Long

    /**
     * 获取子任务的当前下载速度
     *
     * @param groupTaskId
     * @return 下载速度
     */
    fun getDownloadSpeed(groupTaskId: String): Long

    /**
     * 停止全部下载
     */
    fun stopAllDownload()

    /**
     * 停止子任务的下载
     *
     * @param groupTaskId
     */
    fun stopDownload(groupTaskId: String)
}
