/*
 * Tracks the last activity on a download stream so that stalls can be detected and the stream
 * timed out.
 */
package com.jaltetro.lib.downloader.bean

import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.downloader.DownloaderInputStream

data class DownloaderIsInfo(
    private val ins: DownloaderInputStream,
    val createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis()
) {

    /**
     * The check is strict: updated at 1000 with duration 500, this is true only from 1501 ms.
     */
    fun hasTimeout(duration: Long): Boolean {
        return updateTime + duration < System.currentTimeMillis()
    }

    fun update() {
        updateTime = System.currentTimeMillis()
    }

    fun timeout() {
        try {
            LogUtils.d(">>>> Downloader timeout")
            ins.timeout()
        }catch (e:Exception){

        }
    }
}
