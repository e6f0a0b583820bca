package com.jaltetro.lib.downloader.bean

/**
 * 整体任务失败：cause 为导致失败的原始异常
 */
class MultiDownloaderException(cause: Throwable?) : RuntimeException(cause?.message, cause)
