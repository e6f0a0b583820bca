package cn.ralneza.jaltetro.android.common.upgrade.callback

import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

/**
 * Outcome of UpgradeManager.checkNewVersion.
 */
interface NewVersionCallback {
    fun onNewVersionAvailable(latestVersion: NewVersionInfo)

    fun weAreAlreadyUpToDate()

    /**
     * Another version is being installed (the stored upgrading flag is set); ignored unless
     * overridden.
     */
    fun otherVersionAppInUpgrade() {}

    fun error()
}
