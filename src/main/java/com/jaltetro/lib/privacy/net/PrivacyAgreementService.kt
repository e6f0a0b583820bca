/*
 * Retrofit API with one suspending GET that sends agreement keys, app key, app version and
 * platform as query parameters.
 */
package com.jaltetro.lib.privacy.net

import com.jaltetro.lib.privacy.bean.NetResponse
import com.jaltetro.lib.privacy.bean.PrivacyAgreeBean
import retrofit2.http.GET
import retrofit2.http.Query

interface PrivacyAgreementService {
    /**
     * The leading slash makes this path resolve from the host root, dropping any path on the base
     * URL.
     */
    @GET("/api/nuwa/userAgreement/versions")
    suspend fun checkUpdate(
        @Query(value = "agreementKeys") agreementKeys: String,
        @Query(value = "appKey") appKey: String,
        @Query(value = "appVersion") appVersion: String,
        @Query(value = "platform") platform: String
    ): NetResponse<List<PrivacyAgreeBean>>
}
