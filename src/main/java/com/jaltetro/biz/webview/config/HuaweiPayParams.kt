/*
 * Groups a nullable product id, price type and developer payload.
 */
package com.jaltetro.biz.webview.config

data class HuaweiPayParams(val productId: String?, val priceType: Int?, val developerPayload: String?)
