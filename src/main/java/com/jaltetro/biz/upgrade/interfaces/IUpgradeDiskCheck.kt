package com.jaltetro.biz.upgrade.interfaces

/**
 * 磁盘空间检查
 */
interface IUpgradeDiskCheck {
    fun onDiskCapacityEnable(): Boolean
}
