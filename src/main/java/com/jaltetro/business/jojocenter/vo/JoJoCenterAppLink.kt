package com.jaltetro.business.jojocenter.vo

/**
 * APP 跳转
 */
data class JoJoCenterAppLink(
    val appIcon: String,
    val appName: String,
    val appDesc: String,
    val appPackageName: String,
    val downloadUrl: String,
    var isExposure: Boolean = false
)
