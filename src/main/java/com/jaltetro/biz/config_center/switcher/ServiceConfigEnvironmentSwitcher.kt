/*
 * Switches the config-center service between dev, FAT, UAT and release hosts, all taken from
 * RalnezaApiEnvImpl, and registers itself with EnvironmentManager under a fixed name.
 */
package com.jaltetro.biz.config_center.switcher

import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager
import com.jaltetro.lib.net.switcher.EnvironmentSwitcher

/**
 * 服务配置中心环境切换
 */
object ServiceConfigEnvironmentSwitcher : AbstractEnvironmentSwitcher() {
    const val ENVIRONMENT_NAME = "ServiceConfigEnvironmentSwitcher"

    init {
        // Runs once when the object is first touched, so the switcher is registered with
        // EnvironmentManager only after some code refers to this object.
        EnvironmentManager.register(this as EnvironmentSwitcher)
    }

    /**
     * All four environments resolve to the shared RalnezaApiEnvImpl hosts.
     */
    override fun getDevUrl(): String {
        return RalnezaApiEnvImpl.getDev()
    }

    override fun getFatUrl(): String {
        return RalnezaApiEnvImpl.getFat()
    }

    override fun getUatUrl(): String {
        return RalnezaApiEnvImpl.getUat()
    }

    override fun getReleaseUrl(): String {
        return RalnezaApiEnvImpl.getRelease()
    }

    override fun getSwitcherName(): String {
        return ENVIRONMENT_NAME
    }
}
