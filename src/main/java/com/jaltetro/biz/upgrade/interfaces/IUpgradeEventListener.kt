package com.jaltetro.biz.upgrade.interfaces

import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo

/**
 * 升级流程事件
 */
interface IUpgradeEventListener {
    fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?) {}
    fun onAlreadyLatestVersion(message: String) {}
    fun onUpgradeStart() {}
    fun onUpgradeCancel() {}
    fun onUpgradeDownloadBegin() {}
    fun onUpgradeDownloadProgress(progress: Int) {}
    fun onUpgradeDownloadResult(result: Int) {}
    fun onUpgradeExecuteInstall() {}
    fun onUpgradeFail(code: Int, message: String) {}
    fun onForceUpgradeFail(code: Int, message: String, notifyMessage: String) {}
}
