/*
 * Fetches the version-update check from the base URL chosen by the environment switcher and emits
 * the single raw response into the calling flow collector without filtering it.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ConfigResponseBean<VersionInfoV2Bean>>.fetchVersionUpdateV2() {
    val configApi = JoJoConfigClient.configApi
    val url = ServiceConfigEnvironmentSwitcher.url + "/api/nuwa/version/checkUpdate"
    // Emits exactly one response, and any exception thrown by getVersionUpdateV2 propagates to
    // whoever collects the flow.
    emit(configApi.getVersionUpdateV2(url))
}
