/*
 * Declares Retrofit suspending POST calls for the server-side book signature, user activity
 * reporting and privilege lookup. Each result arrives inside ResponseWrapper, so callers must
 * unwrap it.
 */
package com.jaltetro.business.ella.network

import com.jaltetro.base.network.response.ResponseWrapper
import retrofit2.http.Body
import retrofit2.http.POST

interface EllaApi {

    /**
     * 用于ella书籍签名，需要由服务端计算签名
     */
    @POST("/api/jojosherlock-fusion-study/api/third/ella/getSign")
    suspend fun getSign(
        @Body request: EllaSignRequest
    ): ResponseWrapper<EllaSign>

    @POST("/api/jojosherlock-fusion-study/api/third/ella/reportUserActivity")
    suspend fun reportEllaActivity(
        @Body userDimensionValueMap: EllaTagsRequest
    ): ResponseWrapper<Boolean>

    /**
     * Uses the same EllaTagsRequest body as the activity report and answers with a Boolean.
     */
    @POST("/api/jojosherlock-fusion-study/api/third/ella/getUserEllaPrivilege")
    suspend fun ellaPrivilege(
        @Body userDimensionValueMap: EllaTagsRequest
    ): ResponseWrapper<Boolean>
}
