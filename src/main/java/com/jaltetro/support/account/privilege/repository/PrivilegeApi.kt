/*
 * Declares the Retrofit endpoints for reading, hiding, activating and listing privileges, plus
 * binding an exchange code. The first four take no arguments and are suspend functions that return
 * ResponseWrapper, so callers must run them inside a coroutine. exchangeCode instead sends form
 * fields with optional extra headers and returns ResponseWrapperOld with an untyped payload.
 */
package com.jaltetro.support.account.privilege.repository

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The pendingPrivilege payload is declared nullable, so callers must handle a wrapper that carries
 * no PendingPrivilege.
 */
interface PrivilegeApi {

    /**
     * 用户待生效权显示标识
     * */
    @GET("/vulcan/taishan/api/user/pending/auth/v1/info")
    suspend fun pendingPrivilege(): ResponseWrapper<PendingPrivilege?>

    /**
     * 忽略待生效权益弹窗
     * */
    @POST("/vulcan/taishan/api/user/pending/auth/hide/popup/tip")
    suspend fun ignorePendingPrivilege(): ResponseWrapper<Boolean>


    /**
     * 兑换激活权益
     * */
    @POST("/vulcan/taishan/api/user/pending/auth/active/all")
    suspend fun activePrivilege(): ResponseWrapper<ActivePrivilege>

    /**
     * 列出全部权益
     * */
    @POST("/vulcan/taishan/api/user/privilege/v2/listPrivilege")
    suspend fun allPrivilege(): ResponseWrapper<AllPrivilegeResponse>

    /**
     * 绑定专属兑换码
     * */
    @FormUrlEncoded
    @POST("/jojosherlock/v1/user/setUserExchangeCode")
    suspend fun exchangeCode(
        @HeaderMap headers: Map<String, String>?,
        @Field("userId") userId: String,
        @Field("exchangeCode") exchangeCode: String,
    ):ResponseWrapperOld<Any?>
}
