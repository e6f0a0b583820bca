package com.jaltetro.lib.downloader.engine.okhttpdownloader

/**
 * Des : 进度回调对象
 *
 */
internal data class OkHttpDownloaderProcess(val taskId:String,val currentSize: Long,val totalSize: Long,val per:Double)
