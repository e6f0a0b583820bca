/*
 * Reports a failed version check to a callback on the main thread.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyFail(callback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>, cause: Throwable) {
    withContext(Dispatchers.Main) {
        try {
            // Any exception thrown by onFail is swallowed, so the calling coroutine continues; the
            // message passed to onFail may be null.
            callback.onFail(cause.message, cause)
        } catch (ignored: Exception) {
        }
    }
}
