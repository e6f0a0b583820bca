/*
 * Response for a download batch: a type code plus progress, speed, message and succeeded or failed
 * tasks, all defaulting to zero or empty.
 */
package com.jaltetro.bridge.downloader

data class DownloadResponseBean(
    val identifier: String?,
    val type: Int,
    val progress: Double = 0.0,
    val speed: Long = 0,
    val msg: String = "",
    val successList: MutableList<DownloadTask> = mutableListOf(),
    val failedList: MutableList<DownloadTask> = mutableListOf(),
)
