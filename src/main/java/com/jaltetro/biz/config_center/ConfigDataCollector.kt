/*
 * Unwraps each upstream response: a failed one aborts collection by throwing, and a successful one
 * passes only its data to the wrapped collector.
 */
package com.jaltetro.biz.config_center

import android.accounts.NetworkErrorException
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 内部 Collector：过滤失败响应，并将成功时的业务 JsonElement 转发给下游。
 */
internal class ConfigDataCollector(private val collector: FlowCollector<JsonElement>) :
    FlowCollector<ConfigResponseBean<JsonElement>> {
    override suspend fun emit(value: ConfigResponseBean<JsonElement>) {
        // The exception ends the upstream collect, so later responses never arrive downstream.
        if (!value.isSuccess) {
            throw NetworkErrorException(value.message)
        }
        collector.emit(value.data)
    }
}
