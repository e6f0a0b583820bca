package cn.ralneza.jaltetro.android.common.upgrade.ab

/**
 * The upgrade check strategy picked by the "jaltetro_upgrade_strategy" flag.
 */
interface IUpgradeStrategyExperiment {
    fun useNewStrategy(): Boolean
}
