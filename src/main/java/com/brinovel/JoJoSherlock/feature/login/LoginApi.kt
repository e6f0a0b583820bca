/*
 * Declares the Retrofit endpoints for joining, fetching the user's settings and fetching user
 * tags, all as suspend functions that must be called from a coroutine. Only join wraps its reply
 * in ResponseWrapperOld; the other two use ResponseWrapper.
 */
package com.brinovel.JoJoSherlock.feature.login

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld
import com.jaltetro.business.parentcenter.network.UserSetInfo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginApi {

    /**
     * 登录
     */
    @POST("/api/jojosherlock-auth/app-user-auth/user/account/join")
    suspend fun join(@Body body: JoinRequest): ResponseWrapperOld<JoinResponse>

    /**
     * 获取用户信息
     */
    @GET("/api/jojosherlock-fusion-study/api/user/v1/info")
    suspend fun userInfo(): ResponseWrapper<UserSetInfo>

    /**
     * 获取用户标签
     */
    @POST("/api/jojosherlock-fusion-study/api/user/v1/getUserTag")
    suspend fun getUserTag(@Body body: Map<String, @JvmSuppressWildcards Any>): ResponseWrapper<MutableMap<String, Any>>
}
