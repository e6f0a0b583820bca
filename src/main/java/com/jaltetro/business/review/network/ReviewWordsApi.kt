/*
 * Declares the suspend Retrofit calls for review words: one fetches topic and word ids for a
 * request, the other posts review results and gets a Boolean.
 */
package com.jaltetro.business.review.network

import com.jaltetro.base.network.response.ResponseWrapper

import retrofit2.http.Body
import retrofit2.http.POST

internal interface ReviewWordsApi {

    @POST("/api/jojosherlock-fusion-study/api/user-study/word/v1/reviewWordInfo")
    suspend fun getReviewWords(@Body request: ReviewWordsRequest): ResponseWrapper<List<ReviewWordsEntity>>

    @POST("/api/jojosherlock-fusion-study/api/user-study/word/v1/saveReviewWord")
    suspend fun saveReviewWords(@Body request: List<SaveReviewWordsRequest>): ResponseWrapper<Boolean>

}
