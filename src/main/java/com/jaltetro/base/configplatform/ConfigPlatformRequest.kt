package com.jaltetro.base.configplatform

/**
 * Describe: 配置平台请求实体
 * @property configKey 配置项key
 * @property params 参数
 */
data class ConfigPlatformRequest(
    val configKey: String,
    val params: Map<String, String>,
)
