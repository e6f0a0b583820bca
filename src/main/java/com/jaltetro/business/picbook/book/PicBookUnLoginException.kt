package com.jaltetro.business.picbook.book

/**
 * 错误提示，未登录
 */
class PicBookUnLoginException(message: String) : Exception(message)
