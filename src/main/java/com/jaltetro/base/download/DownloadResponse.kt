/*
 * Describes one finished download by source URL, file path, directory, file name and length.
 */
package com.jaltetro.base.download

data class DownloadResponse(
    val url: String,    // 资源完整路径。
    val filePath: String,
    val fileDir: String,
    val fileName: String,
    val fileLength: Long
)
