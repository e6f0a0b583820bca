package cn.ralneza.jaltetro.android.common.upgrade.ab

/**
 * The old strategy: the checkUpdate endpoint.
 */
class OldUpgradeExperiment : IUpgradeStrategyExperiment {
    override fun useNewStrategy(): Boolean = false
}
