package com.jaltetro.bridge.logger

/**
 * 日志框架初始化入参
 */
data class InitArgs(
    val uid: String?,
    val env: Int?,
    val cacheDays: Int?,
    val realTimeUploadInterval: String?
)
