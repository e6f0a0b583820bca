package com.jaltetro.bridge.log

/**
 * 错误上报入参
 * @param domain 模块名称
 *
 */
data class ReportErrorArgs(
    val domain: String
)
