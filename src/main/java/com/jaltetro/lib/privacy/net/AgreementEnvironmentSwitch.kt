/*
 * Supplies the agreement service base URL for each environment: dev, fat and uat share one host,
 * while release uses another, and each URL ends with a slash.
 */
package com.jaltetro.lib.privacy.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

/**
 * 隐私协议接口地址切换
 */
object AgreementEnvironmentSwitch : IEnvironmentSwitch<String> {
    override fun getDev(): String = "https://service-fat.example/"

    override fun getFat(): String = "https://service-fat.example/"

    override fun getUat(): String = "https://service-fat.example/"

    override fun getRelease(): String = "https://service.example/"
}
