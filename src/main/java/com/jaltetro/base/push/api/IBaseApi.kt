/*
 * Retrofit API with two suspending POST calls that each send a prebuilt body: one reports the push
 * device token, the other push send status; both return BindJoJoPushResult.
 */
package com.jaltetro.base.push.api

import com.sysaro.push.core.internal.data.BindJoJoPushResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

internal interface IBaseApi {

    /**
     * 上传推送 DeviceToken
     */
    @POST("/api/msg/apppush/report-info")
    suspend fun uploadPushDeviceToken(@Body params: RequestBody): BindJoJoPushResult

    /**
     * 提交推送反馈数据
     */
    @POST("/api/msg-records/apppush/sendstatus/callback")
    suspend fun pushFeedBack(@Body params: RequestBody): BindJoJoPushResult
}
