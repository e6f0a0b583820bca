/*
 * Retrofit service whose three calls take the full URL per call and return the response as a
 * JsonElement.
 */
package com.jaltetro.bridge.net.api

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface NetApi {
    @POST
    fun post(
        @Url url: String,
        @Body body: JsonElement,
        @HeaderMap header: Map<String, String>
    ): Call<JsonElement>

    /**
     * The query and header maps are nullable here, unlike in the two POST calls.
     */
    @GET
    fun get(
        @Url url: String,
        @QueryMap params: Map<String, String>?,
        @HeaderMap header: Map<String, String>?
    ): Call<JsonElement>

    /**
     * Sends the map as form-encoded fields instead of a JSON body.
     */
    @POST
    @FormUrlEncoded
    fun postFormData(
        @Url url: String,
        @FieldMap body: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Call<JsonElement>
}
