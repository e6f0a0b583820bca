package com.jaltetro.lib.sensors

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * 神策初始化入口：先由调用方登记动态公共属性，再以这些属性启动神策（未同意隐私协议时不启动）
 */
object SensorsManager {

    private var dynamicSuperProperties: (() -> SensorParams)? = null

    /**
     * @param reportEvent 是否上报激活与启动事件
     * @param config 初始化前的配置，如 registerDynamicSuperProperties
     */
    suspend fun initSensorsAnalytics(
        context: Context,
        reportEvent: Boolean,
        config: (SensorsManager) -> Unit
    ) {
        config(this)
        val builder = SensorsHelper.Builder()
            .setServerUrl(SherlockConstant.getSaServerUrl())
            .enableLog(AppUtils.isAppDebug())
            .autoUploadAppStartEvent(reportEvent)
            .autoUploadAppInstallEvent(reportEvent)
        dynamicSuperProperties?.let { builder.setProperties(it()) }
        val isAgree = JPrivacyAgreement.isAgreed
        builder.init(isAgree)
        if (isAgree) {
            dynamicSuperProperties?.let { provider ->
                SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { provider().build() }
            }
        }
    }

    /** 每次上报事件时取用的公共属性 */
    fun registerDynamicSuperProperties(provider: () -> SensorParams) {
        dynamicSuperProperties = provider
    }
}
