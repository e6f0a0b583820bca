/*
 * Caches the data under "configKey:apiPath" unless configKey is empty, then calls the success
 * callback and unregisters it.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.cache.ConfigMemoryCache

/**
 * 内部扩展：缓存结果、通知成功回调并移除一次性回调引用。
 */
internal fun JoJoConfigClient.ConfigRequest.handleResult(configKey: String, data: JsonElement) {
    if (configKey.isNotEmpty()) {
        ConfigMemoryCache.put("$configKey:$apiPath", data)
    }
    onConfigCallbackReference?.onResult(data)
    // If onResult throws, this removal is skipped.
    onConfigCallbackReference?.apply(JoJoConfigClient::removeCallback)
}
