/*
 * Retrofit API that posts a list of URL strings to a caller-chosen endpoint and receives a wrapped
 * list back.
 */
package com.jaltetro.support.game.common

import com.jaltetro.base.network.response.ResponseWrapper
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 游戏公共请求 API
 */
interface GameCommonApi {
    @POST
    suspend fun ossUrlToHttps(@Url url: String, @Body params: List<String>): ResponseWrapper<List<String>>
}
