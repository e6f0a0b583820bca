/*
 * Unwraps each network response into its version payload for the wrapped collector. A failed
 * response throws NetworkErrorException with the response message, and a successful response
 * without data throws NoUpdateException, so the flow ends with an error instead of emitting.
 */
package com.jaltetro.biz.config_center

import android.accounts.NetworkErrorException
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.exception.NoUpdateException
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigResponseMapCollector(
    private val collector: FlowCollector<VersionInfoBean>
) : FlowCollector<ConfigResponseBean<VersionInfoBean>> {
    override suspend fun emit(value: ConfigResponseBean<VersionInfoBean>) {
        // 请求成功但没有数据视为无更新，请求失败视为网络错误
        if (!value.isSuccess || value.data == null) {
            if (value.isSuccess) {
                throw NoUpdateException("没有更新信息")
            } else {
                throw NetworkErrorException(value.message)
            }
        }
        // Reached only when the request succeeded and carried data.
        collector.emit(value.data)
    }
}
