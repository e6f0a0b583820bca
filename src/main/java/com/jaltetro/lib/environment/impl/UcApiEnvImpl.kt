/*
 * Environment-to-address mapping consumed by EnvironmentManager.get. DEV, FAT and UAT resolve to
 * one host, while release resolves to a separate host.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object UcApiEnvImpl : IEnvironmentSwitch<String> {

    override fun getDev(): String {
        return "https://uc-api-fat.example"
    }

    override fun getFat(): String {
        return "https://uc-api-fat.example"
    }

    override fun getRelease(): String {
        return "https://uc-api.example"
    }

    override fun getUat(): String {
        return "https://uc-api-fat.example"
    }
}
