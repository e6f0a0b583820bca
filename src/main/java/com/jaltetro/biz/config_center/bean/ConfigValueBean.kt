/*
 * Wraps one config value of generic type with its name and key.
 */
package com.jaltetro.biz.config_center.bean

data class ConfigValueBean<T>(
    val configValue: T?,
    val name: String?,
    val configKey: String?
)
