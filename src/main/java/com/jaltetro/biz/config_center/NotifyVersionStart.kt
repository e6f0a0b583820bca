/*
 * Calls the callback's onStart on the main thread; unlike notifyVersionFailure, an exception from
 * onStart reaches the caller.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyVersionStart(callback: JoJoConfigClient.OnConfigCallback<VersionInfoBean>) {
    withContext(Dispatchers.Main) {
        callback.onStart()
    }
}
