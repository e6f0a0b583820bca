package cn.ralneza.tools.jdownloader.entity

import java.util.UUID

/**
 *  @description：下载实体类
 *  savePath is the directory the file is saved in; filePath is the file itself.
 */
data class DownloadEntity(
    val url: String,
    val savePath: String,
    val fileName: String,
    val filePath: String = "$savePath/$fileName",
    val pssIfAlreadyCompleted: Boolean = true,
    var isSuccess: Boolean = false,
    var err: Exception? = null,
    val taskId: String = UUID.randomUUID().toString(),
) {
    /**
     * Clears any earlier error so a later success does not keep it.
     */
    fun success() {
        isSuccess = true
        err = null
    }

    fun err(e: Exception) {
        isSuccess = false
        err = e
    }
}
