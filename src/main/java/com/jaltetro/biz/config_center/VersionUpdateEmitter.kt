/*
 * Requests version update info from the current environment's base URL and emits the raw response,
 * leaving the success and empty-data checks to ConfigResponseMapCollector downstream.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ConfigResponseBean<VersionInfoBean>>.emitVersionUpdate() {
    val apiService = JoJoConfigClient.configApi
    val url = ServiceConfigEnvironmentSwitcher.getUrl() + "/api/nuwa/config/getVersionUpdate"
    emit(apiService.getVersionUpdate(url))
}
