package com.jaltetro.biz.upgrade.interfaces

/**
 * 强制升级弹窗的交互
 */
interface IForceUpgradeInteraction {
    fun switchToForceUpgradeDownloadProgress(enable: Boolean)
    fun onForceUpgradeDownloadProgress(progress: Int)
    fun exitApp(delayMillis: Long)
}
