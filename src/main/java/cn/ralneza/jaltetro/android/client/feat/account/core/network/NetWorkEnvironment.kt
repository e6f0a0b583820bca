/*
 * Resolves the URLs for one upload environment: each getter returns the URL passed in or, when
 * that is null, a domain looked up from env on every read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.AccountService
import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.getAggregationDomains
import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.getWebAggregationDomains

class NetWorkEnvironment(
    @UploadEnvironment val env: String,
    private val baseUel:String? = null,
    webUrl:String? = null ,
    humanUrl:String? = webUrl,
    webToTokenUrl:String? = baseUel,
    val service: Class<out AccountService> = AccountService::class.java,
) {
    val envBaseUrl get() = baseUel?:getAggregationDomains(env)
    val webUrl: String? = webUrl
        get() = field?:getWebAggregationDomains(env)
    val humanUrl: String? = humanUrl
        get() = field?:getWebAggregationDomains(env)
    /**
     * Defaults to baseUel and then to envBaseUrl, so with neither given it ends at
     * getAggregationDomains(env).
     */
    val webToTokenUrl: String? = webToTokenUrl
        get() = field?:envBaseUrl

}
