package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.RetrofitManager
import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.switcher.EnvironmentSwitcher

internal object MConfigRetrofitFactory : () -> RetrofitManager {
    override fun invoke(): RetrofitManager {
        // Installs a default client only when none was set, so the non-null assertion below does
        // not throw.
        if (JoJoConfigClient.netWorkClient == null) {
            JoJoConfigClient.netWorkClient = DefaultNetWorkClient()
        }
        return RetrofitManager(
            ServiceConfigEnvironmentSwitcher,
            object : IHttpHeader{
                // These getters read JoJoConfigClient on every access, so each read sees the
                // current value; a null global header becomes an empty map.
                override val globalHeader: Map<String, String>
                    get() = JoJoConfigClient.globalHeader ?: emptyMap()
                override val appChannel: String?
                    get() = JoJoConfigClient.appChannel
                override val userToken: String?
                    get() = JoJoConfigClient.userToken
                override val thirdPartyId: String?
                    get() = JoJoConfigClient.thirdPartyId
                override val appId: String?
                    get() = JoJoConfigClient.appId
                override val appSecretKey: String?
                    get() = JoJoConfigClient.appSecretKey
            },
            JoJoConfigClient.netWorkClient!!
        )
    }
}
