/*
 * Supplies the base URL for each environment to the shared network layer, returning the
 * RalnezaApiEnvImpl value for dev, fat, uat and release.
 */
package com.jaltetro.biz.market.net

import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

object MarketEnvironmentSwitcher : AbstractEnvironmentSwitcher() {

    /**
     * Runs once, on first access to the object, so the switcher joins EnvironmentManager only when
     * code such as MarketHttpClient first touches it.
     */
    init {
        EnvironmentManager.register(this)
    }

    /**
     * see [AbstractEnvironmentSwitcher.getSwitcherName]
     */
    override fun getSwitcherName(): String = "MarketEnvironmentSwitcher"

    /**
     * Every environment maps to the shared RalnezaApiEnvImpl base URL.
     */
    override fun getDevUrl(): String = RalnezaApiEnvImpl.getDev()

    override fun getFatUrl(): String = RalnezaApiEnvImpl.getFat()

    override fun getUatUrl(): String = RalnezaApiEnvImpl.getUat()

    override fun getReleaseUrl(): String = RalnezaApiEnvImpl.getRelease()
}
