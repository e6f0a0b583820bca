/*
 * Groups several single-file download configs under one batch id that is generated by default.
 */
package com.jaltetro.lib.downloader.bean

import java.util.UUID

data class MultiDownloaderConfig(
    val taskId: String = UUID.randomUUID().toString(),
    var tasks: List<DownloaderConfig>
)
