/*
 * Returns a fixed web base URL for each of the dev, fat, uat and release environments; no getter
 * here returns null.
 */
package com.jaltetro.business.parentcenter.helpcenter.widget

import com.jaltetro.lib.environment.IEnvironmentSwitch

object OnlineServerEnv2Impl : IEnvironmentSwitch<String?> {
    override fun getDev(): String? = "https://web.dev.service.example"

    override fun getFat(): String? = "https://web.fat.service.example"

    override fun getUat(): String? = "https://web.uat.service.example"

    override fun getRelease(): String? = "https://web.service.example"
}
