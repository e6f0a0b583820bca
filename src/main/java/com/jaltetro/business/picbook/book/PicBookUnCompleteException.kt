package com.jaltetro.business.picbook.book

/**
 * 错误提示，未完整下载
 */
class PicBookUnCompleteException(message: String) : Exception(message)
