/*
 * Reports a version-check failure to the callback on the main thread, passing the throwable's
 * message, which may be null, along with the throwable itself.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyVersionFailure(
    callback: JoJoConfigClient.OnConfigCallback<VersionInfoBean>,
    throwable: Throwable
) {
    withContext(Dispatchers.Main) {
        try {
            callback.onFail(throwable.message, throwable)
        } catch (e: Exception) {
            // 回调自身抛出的异常被忽略
        }
    }
}
