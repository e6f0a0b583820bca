package com.jaltetro.bridge.configcenter

/**
 * Dimension map, config key and rule count, all nullable.
 */
data class ConfigArgsBean(
    val dimensionDict: Map<String, String>?,
    val configKey: String?,
    val ruleCount: Int?
)
