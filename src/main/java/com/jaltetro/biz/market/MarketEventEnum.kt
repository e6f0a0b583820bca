/*
 * Event names as string constants, covering login, native login, closing the mall, orientation,
 * buying a VIP membership and title bar visibility.
 */
package com.jaltetro.biz.market

object MarketEventEnum {

    //登陆
    const val MARKET_EVENT_LOGIN = "LOGIN"

    //原生登陆
    const val MARKET_EVENT_NATIVE_LOGIN = "NATIVE_LOGIN"

    //关闭商城
    const val MARKET_EVENT_CLOSE = "CLOSE"

    //设置方向
    const val MARKET_EVENT_SET_ORIENTATION = "SET_ORIENTATION"

    //购买VIP
    const val MARKET_EVENT_BUY_VIP = "BUY_VIP"

    //是否显隐titleBar
    const val MARKET_EVENT_TOOLBAR_VISIBLE = "TOOLBAR_VISIBLE"
}
