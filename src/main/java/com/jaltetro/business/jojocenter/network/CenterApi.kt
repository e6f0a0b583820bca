/*
 * Retrofit endpoint that POSTs the track-record parameters as the request body and suspends until
 * the wrapped response arrives.
 */
package com.jaltetro.business.jojocenter.network

import com.jaltetro.base.network.response.ResponseWrapper
import retrofit2.http.Body
import retrofit2.http.POST

interface CenterApi {
    @POST("/api/hermes/v1/device-track-records")
    suspend fun trackRecords(@Body params: Map<String, String>): ResponseWrapper<TrackRecordEntity>
}
