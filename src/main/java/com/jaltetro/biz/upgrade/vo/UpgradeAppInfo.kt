package com.jaltetro.biz.upgrade.vo

import androidx.annotation.DrawableRes

/**
 * description: app基本信息
 */
data class UpgradeAppInfo(
    /**
     * app名称
     */
    val appName: String,
    /**
     * 应用图标res Id
     */
    @DrawableRes
    val appIcon: Int,
)
