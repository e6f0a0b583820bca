/*
 * Reports whether internal storage has at least 500*1024*1024 = 524,288,000 bytes available;
 * exactly that amount counts as enough.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import com.blankj.utilcode.util.SDCardUtils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDiskCheck

internal class UpgradeDiskCheckImpl : IUpgradeDiskCheck {

    // 手机磁盘空间检测大小
    private val capacity = 500*1024*1024

    override fun onDiskCapacityEnable(): Boolean {
        return SDCardUtils.getInternalAvailableSize() >= capacity
    }

}
