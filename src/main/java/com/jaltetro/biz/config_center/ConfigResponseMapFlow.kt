/*
 * Adapts a response flow into a flow of version info, mapping each response through
 * ConfigResponseMapCollector.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将网络层响应 [ConfigResponseBean] 映射为 [VersionInfoBean]。
 */
internal class ConfigResponseMapFlow(
    private val upstream: Flow<ConfigResponseBean<VersionInfoBean>>
) : Flow<VersionInfoBean> {
    override suspend fun collect(collector: FlowCollector<VersionInfoBean>) {
        // Each call to collect collects upstream again, with a fresh wrapper around the given
        // collector.
        upstream.collect(ConfigResponseMapCollector(collector))
    }
}
