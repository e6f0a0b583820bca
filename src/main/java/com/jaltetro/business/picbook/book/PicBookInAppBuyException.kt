package com.jaltetro.business.picbook.book

/**
 * 错误提示，无法完成充值
 */
class PicBookInAppBuyException(message: String) : Exception(message)
