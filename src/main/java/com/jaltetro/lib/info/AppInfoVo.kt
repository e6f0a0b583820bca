package com.jaltetro.lib.info

/**
 * channel is mutable and is "ralneza" unless given.
 */
data class AppInfoVo(
    val packageName: String,
    val appName: String,
    val versionName: String,
    val versionCode: String,
    var channel: String = "ralneza"
)
