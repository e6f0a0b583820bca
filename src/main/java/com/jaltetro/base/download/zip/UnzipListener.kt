/*
 * Callbacks a caller implements to learn when unzipping starts, succeeds or fails.
 */
package com.jaltetro.base.download.zip

/**
 * 解压回调接口
 */
interface UnzipListener {
    fun unzipStart()
    fun unzipSuccess(filePath: String)
    fun unzipFail(filePath: String, reason: String)
}
