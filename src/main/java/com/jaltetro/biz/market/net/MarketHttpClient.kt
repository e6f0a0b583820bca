/*
 * Fetches the mall settings over Retrofit. One MarketHttpHeader is handed to RetrofitManager, and
 * mallInfo writes key, secret, token and channel into it before each request so the request reads
 * the latest values. RetrofitManager and the service are built lazily on the first mallInfo call.
 */
package com.jaltetro.biz.market.net

import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.RetrofitManager
import timber.log.Timber

class MarketHttpClient(private val networkClient:INetworkClient = DefaultNetWorkClient()) {

    private val mMarketHeaders = MarketHttpHeader()

    private val mRetrofitManager by lazy {
        RetrofitManager(MarketEnvironmentSwitcher, mMarketHeaders, networkClient)
    }

    private val mMarketService by lazy {
        mRetrofitManager.retrofit.create(MarketService::class.java)
    }

    suspend fun mallInfo(
        productKey:String = "YOUR_PRODUCT_KEY",
        productSecret:String = "YOUR_PRODUCT_SECRET",
        platformType: String = "PHONE", // 设备平台
        userDimensions: Map<String, String>,
        userToken:String? = null,
        channel:String? = null,
    ): ResponseWrapper<MarketEntity> {
        // A null token or channel clears the value left by an earlier call, so the header getters
        // fall back.
        mMarketHeaders.setProductKey(productKey)
        mMarketHeaders.setProductSecret(productSecret)
        mMarketHeaders.setUserToken(userToken)
        mMarketHeaders.setChannel(channel)
        // The base URL is read on every call, so a switched environment applies to the next
        // request.
        val url = MarketEnvironmentSwitcher.getUrl().plus("/api/nuwa/mall/v3/pre/settings")
        return try {
            mMarketService.marketInfo(url, platformType, userDimensions)
        } catch (e: Exception) {
            // Any thrown Exception becomes a wrapper with code ERROR and a network error message
            // instead of reaching the caller.
            Timber.e(e)
            ResponseWrapper("ERROR", "网络异常，请检查网络是否连接")
        }
    }
}
