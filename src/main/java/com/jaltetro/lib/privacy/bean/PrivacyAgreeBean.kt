package com.jaltetro.lib.privacy.bean

/**
 * 协议版本：同 key 版本不同即为更新
 */
data class PrivacyAgreeBean(
    val agreementKey: String? = null,
    val version: String? = null,
)
