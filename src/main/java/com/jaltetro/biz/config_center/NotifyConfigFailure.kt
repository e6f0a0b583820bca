/*
 * Reports an error to the request's callback on the main dispatcher, passing both the nullable
 * message and the throwable, and does nothing when no callback is set.
 */
package com.jaltetro.biz.config_center

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 内部扩展：在主线程通知回调失败。
 */
internal suspend fun JoJoConfigClient.ConfigRequest.notifyFailure(error: Throwable) =
    withContext(Dispatchers.Main) {
        // 回调自身抛出的异常被忽略
        try {
            onConfigCallbackReference?.onFail(error.message, error)
        } catch (e: Exception) {
        }
    }
