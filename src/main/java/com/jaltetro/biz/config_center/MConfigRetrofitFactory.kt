/*
 * Builds the config-center RetrofitManager from three parts: the service-config environment
 * switcher, a header provider backed by JoJoConfigClient's fields, and JoJoConfigClient's network
 * client.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.RetrofitManager
import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.switcher.EnvironmentSwitcher

internal object MConfigRetrofitFactory : () -> RetrofitManager {
    override fun invoke(): RetrofitManager {
        // Falls back to a DefaultNetWorkClient when none was set, so the non-null assertion below
        // holds; a client assigned earlier is kept.
        if (JoJoConfigClient.netWorkClient == null) {
            JoJoConfigClient.netWorkClient = DefaultNetWorkClient()
        }
        return RetrofitManager(
            ServiceConfigEnvironmentSwitcher,
            object : IHttpHeader{
                // Each getter reads JoJoConfigClient again on every call instead of capturing
                // values, so later token or channel changes are seen; a null global header becomes
                // an empty map.
                override fun getGlobalHeader(): Map<String, String> =
                    JoJoConfigClient.globalHeader ?: emptyMap()
                override fun getAppChannel(): String? =
                    JoJoConfigClient.appChannel
                override fun getUserToken(): String? =
                    JoJoConfigClient.userToken
                override fun getThirdPartyId(): String? =
                    JoJoConfigClient.thirdPartyId
                override fun getAppId(): String? =
                    JoJoConfigClient.appId
                override fun getAppSecretKey(): String? =
                    JoJoConfigClient.appSecretKey
            },
            JoJoConfigClient.netWorkClient!!
        )
    }
}
