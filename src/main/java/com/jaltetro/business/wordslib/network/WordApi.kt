package com.jaltetro.business.wordslib.network

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.skipwords.network.SkipWordsListEntity
import com.jaltetro.business.skipwords.network.SkipWordsResponse
import com.jaltetro.business.wordslib.network.enrty.StudyInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WordApi {

    @GET("/api/jojosherlock-fusion-study/api/user-study/word/v1/studyInfo")
    suspend fun studyInfo(): ResponseWrapper<StudyInfo>

    @GET("/api/jojosherlock-fusion-study/api/user-study/word/v1/skipWord")
    suspend fun skipWord(): ResponseWrapper<SkipWordsResponse>

    @POST("/api/jojosherlock-fusion-study/api/user-study/word/v1/saveSkipWord")
    suspend fun saveSkipWord(@Body entity: SkipWordsListEntity): ResponseWrapper<Any>
}
