/*
 * Declares Retrofit suspend endpoints for the parent center. Each call returns its payload inside
 * a ResponseWrapper.
 */
package com.jaltetro.business.parentcenter.network

import com.jaltetro.base.common.network.QRSource
import com.jaltetro.business.parentcenter.api.entry.TemporarilyResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ParentCenterApi {
    @GET("/api/jojosherlock-fusion-study/api/user/v1/info")
    suspend fun userInfo(): com.jaltetro.base.network.response.ResponseWrapper<UserSetInfo>

    @POST("/api/jojosherlock-fusion-study/api/user/v1/update/info")
    suspend fun updateUserInfo(@Body updateUserInfo: Map<String, @JvmSuppressWildcards Any>): com.jaltetro.base.network.response.ResponseWrapper<Any>

    @GET("/api/jojosherlock-fusion-study/api/user/v1/privilege/info")
    suspend fun info(): com.jaltetro.base.network.response.ResponseWrapper<List<TemporarilyResp>>

    /**
     * Unlike the absolute paths above, this relative path resolves against the base URL's path.
     */
    @GET(value = "usercenter/app/user/wechat/relation/{source}/authorization/bind/status")
    suspend fun wechatBindStatus(@QRSource @Path("source") source: String): com.jaltetro.base.network.response.ResponseWrapper<Boolean>
}
