/*
 * Builds a DownloadTask for an entity and its DownloadInfo, and wires in the callback that
 * receives its progress, block and finish events.
 */
package cn.ralneza.tools.jdownloader.factory

import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.task.DownloadTask

/**
 * @Description  下载任务构建工厂
 */
interface DownloadTaskFactory {
    fun createDownloadTask(entity: DownloadEntity, info: DownloadInfo, callback: DownloadTask.SingleTaskCallback): DownloadTask
}
