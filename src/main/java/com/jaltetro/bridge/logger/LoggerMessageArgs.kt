package com.jaltetro.bridge.logger

/**
 * logMessage接口的入参
 */
data class LoggerMessageArgs(
    /**
     * TAG
     */
    val tag: String?,
    /**
     * 日志级别
     */
    val level: Int?,
    /**
     * 要打印的消息
     */
    val message: String?
)
