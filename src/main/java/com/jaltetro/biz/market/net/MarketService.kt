/*
 * Declares the Retrofit calls that fetch mall settings. Both take the full path through @Url and
 * return a ResponseWrapper of MarketEntity. marketInfo sends its platform and extra pairs as query
 * parameters, while marketConfigInfo posts them as a MarketInfoRequest body.
 */
package com.jaltetro.biz.market.net

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 商城接口协议
 */
interface MarketService {

    companion object {
        // 商城信息
        const val MALL_CONFIG_INFO = "/api/nuwa/mall/v2/pre/settings"
        const val MALL_CONFIG_INFO_V3 = "/api/nuwa/mall/v3/pre/settings"
        const val PACKAGE_INFO = "/api/nuwa/mall/pre/settings"

        /**
         * Values sent as platformType; TYPE_PHONE is the default in both the query and the request
         * body.
         */
        const val TYPE_PAD = "PAD"
        const val TYPE_PHONE = "PHONE"
        const val TYPE_ALL = "ALL"
    }

    @GET
    suspend fun marketInfo(
        @Url url: String,
        @Query("platformType") platformType: String = TYPE_PHONE,
        @QueryMap params: Map<String, String>
    ): ResponseWrapper<MarketEntity>

    @POST
    suspend fun marketConfigInfo(
        @Url url: String,
        @Body data: MarketInfoRequest
    ): ResponseWrapper<MarketEntity>
}
