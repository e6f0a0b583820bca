/*
 * String keys used to read and write mall parameters and cached values.
 */
package com.jaltetro.biz.market

object MarketConstants {

    const val PRODUCT_KEY = "productKey"
    const val IDENTIFY = "identifying"
    const val BUNDLE_ID = "bundleID"
    const val MALL_ID = "mallId"

    const val TOKEN = "token"
}
