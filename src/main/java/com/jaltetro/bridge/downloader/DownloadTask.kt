/*
 * Holds one download's URL, destination path and error message, and splits the path into directory
 * and file name.
 */
package com.jaltetro.bridge.downloader

import java.io.File

data class DownloadTask(
    val url: String?,
    val filePath: String?,
    val errMsg: String?
){
    /**
     * Null when filePath is null; "dl/a.zip" gives "dl", while a bare "a.zip" has no parent and
     * gives null.
     */
    val path: String? get() {
        return filePath?.let {
            File(it).parent
        }
    }

    val fileName: String? get() {
        return filePath?.let {
            File(it).name
        }
    }
}
