package com.jaltetro.bridge.configcenter

/**
 * Product key, product secret and channel, all nullable.
 */
data class InitArgsBean(
    val appProductKey: String?,
    val appProductSecret: String?,
    val appChannel: String?
)
