package com.jaltetro.business.picbook.book

/**
 * 错误提示  绘本下载任务溢出
 */
class PicBookDownloadTaskOverFlowException(message: String) : Exception(message)
