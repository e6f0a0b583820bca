/*
 * Runs one API call for the request and emits the raw response, success or failure, to the
 * collector.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import kotlinx.coroutines.flow.FlowCollector

/**
 * 内部扩展：执行 API 请求并将原始响应结果发射到 collector。
 */
internal suspend fun JoJoConfigClient.ConfigRequest.fetchGlobalConfig(collector: FlowCollector<ConfigResponseBean<JsonElement>>) {
    val globalApi = JoJoConfigClient.configApi
    val baseUrl = ServiceConfigEnvironmentSwitcher.getUrl()
    // This is plain concatenation, so apiPath must carry any slash missing from the base URL.
    val url = baseUrl + apiPath
    collector.emit(globalApi.getGlobalApi(url, queryParams))
}
