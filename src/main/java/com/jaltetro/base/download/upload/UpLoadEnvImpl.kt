/*
 * Supplies an uploader base URL for each of the four environments (dev, fat, uat, release) through
 * IEnvironmentSwitch, so the environment code can pick the host.
 */
package com.jaltetro.base.download.upload

import com.jaltetro.lib.environment.IEnvironmentSwitch

/**
 * 切环境
 */
object UpLoadEnvImpl : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://bs-dev.uploader.example"
    }

    override fun getFat(): String {
        return "https://bs-fat.uploader.example"
    }

    override fun getUat(): String {
        return "https://bs-uat.uploader.example"
    }

    override fun getRelease(): String {
        return "https://bs.uploader.example"
    }


}
