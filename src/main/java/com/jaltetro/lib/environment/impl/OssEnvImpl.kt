/*
 * Supplies host strings per environment to EnvironmentManager.get. Only getRelease differs; DEV,
 * FAT and UAT share one address.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object OssEnvImpl: IEnvironmentSwitch<String> {

    override fun getDev(): String {
        return "https://bs-fat.example"
    }

    override fun getFat(): String {
        return "https://bs-fat.example"
    }

    override fun getRelease(): String {
        return "https://bs.example"
    }

    override fun getUat(): String {
        return "https://bs-fat.example"
    }
}
