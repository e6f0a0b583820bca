/*
 * Address table for EnvironmentManager.get with four string variants. Release has a distinct host,
 * and the DEV, FAT and UAT getters return an identical value.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object OnlineServerEnvImpl: IEnvironmentSwitch<String> {

    override fun getDev(): String {
        return "https://cs-docking-fat.example"
    }

    override fun getFat(): String {
        return "https://cs-docking-fat.example"
    }

    override fun getRelease(): String {
        return "https://cs-docking.example"
    }

    override fun getUat(): String {
        return "https://cs-docking-fat.example"
    }
}
