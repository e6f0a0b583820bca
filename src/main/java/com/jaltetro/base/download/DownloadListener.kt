/*
 * Receives download events: a start, progress values per task id, and a final success with the
 * list of downloaded responses or a failure reason. The single-item success and failure hooks
 * default to doing nothing.
 */
package com.jaltetro.base.download

interface DownloadListener {

    /**
     * 开始
     */
    fun downloadStart()


    /**
     * 下载进度
     */
    fun downloadProgress(taskId: String, progress: Double)


    /** 下载单个完成
     *
     */
    fun downloadSingleSuccess(taskId: String) {
    }

    /**
     * 下载成功
     */
    fun downloadSuccess(taskId: String, downloadedList: List<DownloadResponse>)


    /**
     * 下载单个失败
     */
    fun downloadSingleFail(taskId: String, reason: String) {
    }


    /**
     * 下载失败
     */
    fun downloadFail(taskId: String, reason: String)

}
