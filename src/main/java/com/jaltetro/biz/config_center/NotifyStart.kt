/*
 * Tells a callback that a version check has started, switching to the main dispatcher first.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyStart(callback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>) {
    // Suspends until onStart has returned on the main thread.
    withContext(Dispatchers.Main) { callback.onStart() }
}
