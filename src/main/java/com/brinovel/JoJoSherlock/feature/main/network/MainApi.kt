/*
 * Retrofit endpoints for the main feature; both are suspending GETs whose results come wrapped in
 * ResponseWrapper.
 */
package com.brinovel.JoJoSherlock.feature.main.network

import com.jaltetro.base.network.response.ResponseWrapper

import retrofit2.http.GET

/**
 * MainRepository gets its instance from NetworkManager.createService.
 */
interface MainApi {
    /**
     * 获取用户的学习阶段
     */
    @GET("/api/jojosherlock-fusion-study/api/user-study/course/v2/stage/study")
    suspend fun studyStage(): ResponseWrapper<Int>

    /**
     * 获取添加老师信息
     */
    @GET("/api/jojosherlock-fusion-study/api/getCourse/v1/notAddTeacherInfo")
    suspend fun addTeacherInfo(): ResponseWrapper<AddTeacherEntity>
}
