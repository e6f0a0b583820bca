package com.jaltetro.biz.upgrade

import android.app.Application
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeInitializer
import okhttp3.OkHttpClient

/**
 * 升级管理所需的应用、渠道与网络客户端
 */
internal class UpgradeInitializerImpl(
    private val application: Application,
    private val channel: String,
    private val okHttpClient: OkHttpClient
) : UpgradeInitializer {

    override fun getApplication(): Application = application

    override fun getChannel(): String = channel

    override fun getOkHttpClient(): OkHttpClient = okHttpClient
}
