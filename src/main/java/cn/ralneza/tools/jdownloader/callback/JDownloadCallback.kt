package cn.ralneza.tools.jdownloader.callback

import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.exception.DownloadException

/**
 *  @description：下载回调
 */
interface JDownloadCallback {
    /**
     *  下载开始回调
     */
    fun onStart()

    /**
     * 单个任务下载成功回调
     */
    fun singleSuccess(taskId: String, entity: DownloadEntity)

    /**
     *  单个任务下载失败回调
     */
    fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException)

    /**
     *  全部任务成功回调
     */
    fun globalSuccess(taskId: String, successList: MutableList<DownloadInfo>)

    /**
     *  任务下载进度回调
     */
    fun globalProcess(taskId: String, per: Double)

    /**
     *  全部任务失败回调
     */
    fun globalFail(
        taskId: String,
        e: Exception,
        successList: MutableList<DownloadInfo>?,
        failList: MutableList<DownloadInfo>?
    )
}
