/*
 * Per-environment string addresses for EnvironmentManager.get. The three non-release getters
 * return the same host, and release returns another.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object RalnezaApiEnvImpl : IEnvironmentSwitch<String> {

    override fun getDev(): String {
        return "https://api-fat.example"
    }

    override fun getFat(): String {
        return "https://api-fat.example"
    }

    override fun getRelease(): String {
        return "https://api.example"
    }

    override fun getUat(): String {
        return "https://api-fat.example"
    }
}
