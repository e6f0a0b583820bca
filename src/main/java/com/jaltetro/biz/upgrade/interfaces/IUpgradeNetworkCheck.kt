package com.jaltetro.biz.upgrade.interfaces

/**
 * 网络检查
 */
interface IUpgradeNetworkCheck {
    suspend fun onNetworkEnable(): Boolean
}
