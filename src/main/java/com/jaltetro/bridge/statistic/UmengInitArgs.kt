/*
 * Carries nullable analytics init values: app key, channel, device type and push secret.
 */
package com.jaltetro.bridge.statistic

data class UmengInitArgs(
    val appKey: String?,
    val channel: String?,
    val deviceType: Int?,
    val pushSecret: String?
)
