/*
 * Declares the config center's suspend Retrofit GET calls. Each call takes a full URL through
 * @Url, so the caller picks the endpoint. The companion lists path strings for those endpoints.
 */
package com.jaltetro.biz.config_center.api

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface JoJoConfigApi {

    /**
     * The config payload comes back as a raw Gson JsonElement inside ConfigResponseBean, so the
     * caller does the parsing; each map entry becomes a query parameter.
     */
    @GET
    suspend fun getGlobalApi(
        @Url url: String,
        @QueryMap map: Map<String, String>
    ): ConfigResponseBean<JsonElement>

    @GET
    suspend fun getVersionUpdate(@Url url: String): ConfigResponseBean<VersionInfoBean>

    /**
     * Differs from getVersionUpdate only in the wrapped bean, VersionInfoV2Bean, which carries its
     * own update flag.
     */
    @GET
    suspend fun getVersionUpdateV2(@Url url: String): ConfigResponseBean<VersionInfoV2Bean>

    companion object {

        const val GET_CONFIG_PATH = "/api/nuwa/config/getConfig"

        const val GET_CONFIG_LIST_PATH = "/api/nuwa/config/getConfigList"

        const val GET_RULE_LIST_PATH = "/api/nuwa/config/getRuleList"

        // The _NEW paths sit under content rather than config, and each pairs by name with a
        // config path above.
        const val GET_CONFIG_PATH_NEW = "/api/nuwa/content/getSingleAdContent"

        const val GET_CONFIG_LIST_PATH_NEW = "/api/nuwa/content/getPositionsAdContent"

        const val GET_RULE_LIST_PATH_NEW = "/api/nuwa/content/getMultipleAdContent"

        const val GET_VERSION_UPDATE = "/api/nuwa/config/getVersionUpdate"

        const val GET_VERSION_UPDATE_V2 = "/api/nuwa/version/checkUpdate"

        const val GET_ALL_CONTENT_BY_LOCAL = "/api/nuwa/content/v2/getContent"

    }

}
