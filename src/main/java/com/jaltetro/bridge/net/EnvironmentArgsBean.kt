package com.jaltetro.bridge.net

/**
 *环境切换 参数bean
 */
data class EnvironmentArgsBean(
    val environment: Int?,
    val switcherName: String?
)
