/*
 * Input for one download: the source URL, the file name and an optional file path.
 */
package com.jaltetro.base.download

data class DownloadRequest(
    val url: String,
    val fileName: String,
    val filePath: String? = null,
)
