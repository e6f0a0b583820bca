package com.jaltetro.bridge.log

/**
 * logMessage的入参
 */
data class LogMessageArgs(
    val message: String = "",
    val moduleName: String? = null,
    val logLevel: Int = 1,
    val platform: Int = 2
)
