/*
 * String address table used with EnvironmentManager.get. RELEASE returns its own host; DEV, FAT
 * and UAT all return one shared non-release host.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object JalteTroEnvImpl: IEnvironmentSwitch<String> {

    override fun getDev(): String {
        return "https://reader-fat.example"
    }

    override fun getFat(): String {
        return "https://reader-fat.example"
    }

    override fun getRelease(): String {
        return "https://reader.example"
    }

    override fun getUat(): String {
        return "https://reader-fat.example"

    }
}
