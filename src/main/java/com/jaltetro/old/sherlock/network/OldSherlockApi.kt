/*
 * Retrofit endpoint that fetches a flat JSON object of strings from a URL passed in by the caller.
 */
package com.jaltetro.old.sherlock.network

import retrofit2.http.GET
import retrofit2.http.Url

internal interface OldSherlockApi {
    @GET
    suspend fun versionJson(@Url url: String): Map<String, String>
}
