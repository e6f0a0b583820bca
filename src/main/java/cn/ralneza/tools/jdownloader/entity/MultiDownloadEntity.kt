package cn.ralneza.tools.jdownloader.entity

import java.util.UUID

/**
 *  @description：多个下载任务实体类
 */
data class MultiDownloadEntity(
    val taskId: String = UUID.randomUUID().toString(),
    var downList: List<DownloadEntity>,
    val maxConcurrency: Int? = 5
)
