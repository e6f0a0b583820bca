/*
 * Configures the shared WebView parameters: reads the device id off the main thread, trims it, and
 * passes it with channel, WeChat app id and fixed package details to WebViewConfigManager.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.sherlock.webiew.WebViewContainerBuilderImpl
import com.jaltetro.lib.info.InfoDeviceUtil
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.jaltetro.lib.webview.config.WebViewParamsConfig
import com.brinovel.JoJoSherlock.common.util.HwHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun initWebViewTask() {
    // substringAfter keeps the text after the first '=', e.g. "id=42" gives "42"; with no '=' the
    // whole id is kept.
    val currentDeviceIdStr = withContext(Dispatchers.IO) {
        InfoDeviceUtil.getDeviceId().substringAfter("=")
    }
    Timber.i("initWebView  获取到的deviceId:$currentDeviceIdStr")
    val channel = InfoManager.getAppInfo().channel
    // Only the Huawei channel sets a joint-operations channel; otherwise null is passed.
    val customChannel = if (HwHelper.isHwChannel()) "huawei" else null
    WebViewConfigManager.initWebViewParams(
        WebViewParamsConfig(
            builder = WebViewContainerBuilderImpl(),
            appPackageName = "com.brinovel.JoJoSherlock",
            appVersion = "3.104.0",
            appChannel = channel,
            jointOperationsChannel = customChannel,
            wxAppId = SherlockConstant.wechatAppId,
            deviceId = currentDeviceIdStr,
        )
    )
}
