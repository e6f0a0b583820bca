package cn.ralneza.jaltetro.android.common.upgrade.callback

import android.app.Application
import okhttp3.OkHttpClient

/**
 * What the host app gives UpgradeManager.init.
 */
interface UpgradeInitializer {
    fun getOkHttpClient(): OkHttpClient

    fun getChannel(): String

    fun getApplication(): Application
}
