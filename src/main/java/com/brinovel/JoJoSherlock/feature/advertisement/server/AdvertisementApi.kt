/*
 * Retrofit interface for the ad server. The follower relation POST and GET share one path and
 * differ by method: POST sends a WechatRelationInfoAddRequest body, and GET filters by the
 * platform query. getQrCode fills the source into its path and returns the older response wrapper.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.google.gson.JsonObject
import com.jaltetro.base.common.network.QRSource
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AdvertisementApi {

    /**
     * 上报获取用户到企微的关联信息，检查接口返回状态
     * @param wechatRelationInfoAddRequest 请求参数
     */
    @POST("/api/jojosherlock-fusion-study/api/v1/user/followers")
    suspend fun addWechatRelationInfo(
        @Body wechatRelationInfoAddRequest: WechatRelationInfoAddRequest
    ): ResponseWrapper<String>

    /**
     * 获取游乐园解锁状态
     *
     * @param platform 请求源
     */
    @GET("/api/jojosherlock-fusion-study/api/v1/user/followers")
    suspend fun queryParkStatus(
        @UserFollowersPlatformType @Query("platform") platform: String
    ): ResponseWrapper<List<JsonObject>>

    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path. The two
     * absolute paths above replace the base path instead.
     */
    @GET("usercenter/app/user/wechat/relation/account_sdk/{source}/custom/take_param/qrcode")
    suspend fun getQrCode(
        @QRSource @Path("source") source: String,
        @Query("sceneValue") sceneValue: String
    ): ResponseWrapperOld<QrCodeResponse>

}
