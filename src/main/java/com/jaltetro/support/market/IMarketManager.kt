/*
 * Declares the market contract. It covers setup with an environment and product credentials,
 * registering login and close callbacks, and updating user info. It also covers opening the market
 * with optional success and failure callbacks.
 */
package com.jaltetro.support.market

import android.content.Context

interface IMarketManager {

    /**
     * 初始化神盾商城 建议：放在静态代码块内
     */
    fun initMarket(
        context: Context,
        environment: Int,
        productKey: String,
        productSecret: String
    )

    /**
     * 登录回调
     */
    fun registerLogin(launchLogin: () -> Unit)

    /**
     * 关闭商城的响应
     */
    fun registerClose(marketClose: () -> Unit)

    /**
     *  更新用户信息
     */
    fun updateUserInfo(
        userId: String = "",
        name: String = "",
        avatar: String = "",
        phoneNumber: String = "",
        token: String = "",
        userTags: Map<String, Any>? = null
    )

    /**
     *  打开商城 且不执行登录和关闭的动作
     */
    fun openMarket(skuId:String? = null,referrer:String? = null, success: (() -> Unit)? = null, fail: ((Int, String?) -> Unit)? = null)


    /**
     *  商城打开后继续使用的配置
     */
    fun closeMarketContinue()

    /**
     * Queried alongside closeMarketContinue; each implementation defines what the flag means.
     */
    fun isOpenMarketContinue() : Boolean
}
