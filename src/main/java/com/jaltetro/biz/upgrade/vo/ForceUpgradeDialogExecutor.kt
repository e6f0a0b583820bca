/*
 * Connects upgrade events to a force-upgrade UI through a listener object. When the upgrade
 * starts, the download progress view is switched on, and each progress value is passed to it. A
 * cancel or an install turns the progress view off again. A failure is reported to the delegate
 * together with the force-fail toast text, and then exitApp is called with 2000L. start() removes
 * the listener before adding it again, and stop() only removes it.
 */
package com.jaltetro.biz.upgrade.vo

import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.interfaces.IForceUpgradeInteraction
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.lib.upgrade.R

/**
 * description: 强制升级交互器
 */
class ForceUpgradeDialogExecutor(private val forceUpgradeInteraction: IForceUpgradeInteraction,
                                 private val upgradeInfoVo: UpgradeInfoVo?) {

    /**
     * 是否强制升级
     */
    val isForceUpgrade: Boolean
        get() {
            // A null info object and a null forceUpdate flag both count as not forced.
            return upgradeInfoVo?.forceUpdate ?: false
        }

    /**
     * 把强制升级交互器添加到升级事件代理中
     */
    fun start() {
        stop()
        AppUpgradeHelper.upgradeEventListenerDelegate.removeListener(mIUpgradeEventListener)
        AppUpgradeHelper.upgradeEventListenerDelegate.addListener(mIUpgradeEventListener)
    }

    /**
     * 把强制升级交互器从升级事件代理中移除
     */
    fun stop() {
        AppUpgradeHelper.upgradeEventListenerDelegate.removeListener(mIUpgradeEventListener)
    }

    private val mIUpgradeEventListener = object : IUpgradeEventListener {
        override fun onUpgradeStart() {
            forceUpgradeInteraction.switchToForceUpgradeDownloadProgress(true)
        }

        override fun onUpgradeFail(code: Int, message: String) {
            AppUpgradeHelper.upgradeEventListenerDelegate.onForceUpgradeFail(
                code,
                message,
                Utils.getApp().getString(R.string.upgrade_force_fail_toast)
            )
            // This runs only after the failure has been handed to the delegate.
            forceUpgradeInteraction.exitApp(2000L)
        }

        override fun onUpgradeDownloadProgress(progress: Int) {
            forceUpgradeInteraction.onForceUpgradeDownloadProgress(progress)
        }

        override fun onUpgradeCancel() {
            forceUpgradeInteraction.switchToForceUpgradeDownloadProgress(false)
        }

        // Install hides the progress view just as cancel does.
        override fun onUpgradeExecuteInstall() {
            forceUpgradeInteraction.switchToForceUpgradeDownloadProgress(false)
        }
    }
}
