package com.jaltetro.business.picbook.book

/**
 * 错误提示，绘本正在下载
 */
class PicBookIsDownloadingException(message: String) : Exception(message)
