/*
 * Maps a flow of wrapped responses to a flow of plain version info, leaving the filtering and
 * unwrapping to VersionInfoMapCollector.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VersionInfoMapFlow(
    private val upstream: Flow<ConfigResponseBean<VersionInfoV2Bean>>
) : Flow<VersionInfoV2Bean> {
    override suspend fun collect(collector: FlowCollector<VersionInfoV2Bean>) {
        // Each collect call collects the upstream again through a fresh wrapper, and exceptions
        // thrown by the wrapper surface from this collect call.
        upstream.collect(VersionInfoMapCollector<VersionInfoV2Bean>(collector))
    }
}
