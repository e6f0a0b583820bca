/*
 * Initialises the sensors analytics SDK with the helper's common properties and device id;
 * reportEvent drives both the automatic start and install events and the success signal.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.jaltetro.lib.sensors.SensorsHelper
import com.brinovel.JoJoSherlock.common.util.HwHelper

internal suspend fun initStatisticTask(helper: InitializeHelper, reportEvent: Boolean) {
    SensorsHelper.Builder()
        // 设置神策域名服务器
        .setServerUrl(SherlockConstant.getSaServerUrl())
        .enableLog(false)
        // 是否开启 App 启动事件上报
        .autoUploadAppStartEvent(reportEvent)
        // 是否开启 App 安装事件上报
        .autoUploadAppInstallEvent(reportEvent)
        .setIsHwOcpdEnable(HwHelper.isHwChannel())
        // 设置公共属性
        .setProperties(helper.initStatisticJson())
        .setOtherDeviceId(JoJoDevicesUtils.getUniqueDeviceId())
        .seEnableJavaScriptBridge(true)
        .init(
                true
        )
    // With false, the SDK still initialises but the flag stays unchanged and no callback runs.
    if (reportEvent) {
        //上报开启时标记初始化完成并通知回调
        helper.isInitSuccessStatistic = true
        // A null callback is skipped; the flag is already set when it runs.
        InitializeHelper.onInitSuccessStatistic?.invoke()
    }
}
