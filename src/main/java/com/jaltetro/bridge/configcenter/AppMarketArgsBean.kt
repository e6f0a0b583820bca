/*
 * App package name and URL, both nullable.
 */
package com.jaltetro.bridge.configcenter

data class AppMarketArgsBean(
    val packageName: String?,
    val url: String?
)
