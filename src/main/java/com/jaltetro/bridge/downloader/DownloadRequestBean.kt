/*
 * Request payload with a batch identifier, a continue flag and a nullable task list.
 */
package com.jaltetro.bridge.downloader

data class DownloadRequestBean(
    val identifier: String?,
    val isContinueDownload: Boolean?,
    val downloadList: MutableList<DownloadTask>?,
)
