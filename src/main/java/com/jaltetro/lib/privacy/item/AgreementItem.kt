package com.jaltetro.lib.privacy.item

/**
 * 协议描述文案item
 */
data class AgreementItem(
    /**
     * 协议标识key
     */
    val agreementKey: String?,

    /**
     * 协议文案
     */
    val text: String,

    /**
     * 跳转url
     */
    var url: String? = null,
)
