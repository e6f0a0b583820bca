package com.jaltetro.base.download.upload

/**
 * uploadStart fires on the caller's thread. uploadSuccess and uploadFail fire on the main thread.
 */
interface UploadListener {
    fun uploadStart()

    /**
     * progress 一切是 0~1的小数表示
     */
    fun uploadProgress(progress: Double)

    /**
     * filePath :文件的绝对路径
     * urlPath: Ralneza Url
     */
    fun uploadSuccess(filePath: String,urlPath:String)

    /**
     * code：错误码
     * reason：错误信息
     */
    fun uploadFail(code: Int, reason: String)
}
