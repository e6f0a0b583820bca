package com.jaltetro.lib.privacy.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

/**
 * 隐私协议接口地址切换
 */
object AgreementEnvironmentSwitch : IEnvironmentSwitch<String> {
    /**
     * dev, fat and uat share one host; only release differs. The trailing slash is required
     * because callers append paths directly.
     */
    override val dev: String
        get() = "https://service-fat.example/"

    override val fat: String
        get() = "https://service-fat.example/"

    override val uat: String
        get() = "https://service-fat.example/"

    override val release: String
        get() = "https://service.example/"
}
