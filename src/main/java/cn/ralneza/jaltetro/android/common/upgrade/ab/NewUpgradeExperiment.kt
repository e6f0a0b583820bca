package cn.ralneza.jaltetro.android.common.upgrade.ab

/**
 * The new strategy: flag "client_app_upgrade_conf" and the package-info endpoint.
 */
class NewUpgradeExperiment : IUpgradeStrategyExperiment {
    override fun useNewStrategy(): Boolean = true
}
