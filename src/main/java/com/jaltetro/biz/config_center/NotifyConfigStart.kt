/*
 * Calls the callback's onStart on the main dispatcher and does nothing when no callback is set.
 */
package com.jaltetro.biz.config_center

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 内部扩展：通知回调"开始请求"，在主线程触发 [onStart]。
 */
internal suspend fun JoJoConfigClient.ConfigRequest.notifyStart() = withContext(Dispatchers.Main) {
    onConfigCallbackReference?.onStart()
}
