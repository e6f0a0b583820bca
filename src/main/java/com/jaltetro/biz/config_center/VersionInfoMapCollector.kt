/*
 * Unwraps a version response for the downstream collector, turning a failed or no-update response
 * into an exception instead of an emission.
 */
package com.jaltetro.biz.config_center

import android.accounts.NetworkErrorException
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.exception.NoUpdateException
import kotlinx.coroutines.flow.FlowCollector

internal class VersionInfoMapCollector<T>(
    private val collector: FlowCollector<VersionInfoV2Bean>
) : FlowCollector<ConfigResponseBean<VersionInfoV2Bean>> {
    override suspend fun emit(value: ConfigResponseBean<VersionInfoV2Bean>) {
        // A failed response throws NetworkErrorException with the server message, which ends
        // collection.
        if (!value.isSuccess) {
            throw NetworkErrorException(value.message)
        }
        // A successful response without isUpdate also throws, so downstream only sees real
        // updates.
        if (!value.data.isUpdate) {
            throw NoUpdateException("没有更新信息")
        }
        collector.emit(value.data)
    }
}
