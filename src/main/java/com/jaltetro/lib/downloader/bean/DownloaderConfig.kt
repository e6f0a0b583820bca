/*
 * Describes one download's URL, destination folder and file name, and records whether it succeeded
 * or failed.
 */
package com.jaltetro.lib.downloader.bean

import java.util.UUID

data class DownloaderConfig(
    val downLoaderUrl: String,
    val parentFile: String,
    val pssIfAlreadyCompleted: Boolean=true,
    val fileName: String,
    var isSuccess: Boolean = false,
    var err: Throwable? = null,
    val taskId: String = UUID.randomUUID().toString()
) {
    fun success() {
        isSuccess = true
        err = null
    }

    /**
     * A null argument still marks the task failed, just with no cause.
     */
    fun err(t: Throwable?) {
        isSuccess = false
        err = t
    }
}
