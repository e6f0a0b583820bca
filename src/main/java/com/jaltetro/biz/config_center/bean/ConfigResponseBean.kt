package com.jaltetro.biz.config_center.bean

/**
 * 配置中心接口的响应：{isSuccess, message, data}
 */
data class ConfigResponseBean<T>(
    val isSuccess: Boolean,
    val message: String?,
    val data: T
)
