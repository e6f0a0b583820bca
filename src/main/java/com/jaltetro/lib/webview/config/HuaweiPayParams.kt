package com.jaltetro.lib.webview.config

/**
 * 华为支付参数
 * @property productId String? 商品id
 * @property priceType Int? 商品类型
 * @property developerPayload String? 开发者载荷
 */
data class HuaweiPayParams(
    val productId: String?,
    val priceType: Int?,
    val developerPayload: String?
)
