/*
 * Caches the app's details and starts the device ID lookup. init runs once, guarded by isInited:
 * it binds the blankj Utils to the Application, calls DeviceIdHelper.preInit, builds the AppInfoVo
 * and launches getDeviceId on the main scope. The device methods are deprecated calls that pass
 * through to InfoDeviceUtil. The exception is getUUID, which asks DeviceIdHelper2 directly.
 * getAppInfo reads Utils.getApp(), and init calls Utils.init before it for that reason.
 */
package com.jaltetro.lib.info

import android.app.Application
import android.content.Context
import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper
import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.meituan.android.walle.WalleChannelReader
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 缓存了应用信息
 * 1. 应用包名
 * 2. 应用名称
 * 3. 应用版本
 * 4. 应用版本号
 * 5. 应用渠道
 */
object InfoManager {
    internal val scope = MainScope()
    private lateinit var appInfoVo: AppInfoVo
    /**
     * Opened only on first access, with MULTI_PROCESS_MODE so other processes of the app can open
     * the same store.
     */
    internal val kv by lazy {
        MMKV.mmkvWithID("appInfoComponent", MMKV.MULTI_PROCESS_MODE)
    }
    /**
     * Set only after every step of init has run. A second init call logs a warning and returns
     * without repeating any step.
     */
    internal var isInited = false

    /**
     * 初始化
     */
    fun init(context: Context) {
        if (isInited) {
            Timber.w("InfoManager 已经初始化过了")
            return
        }
        // The application context is cast to Application, and the cast throws if it is anything
        // else.
        val application = context.applicationContext
        //初始化 Utils
        Utils.init(application as Application)
        //提前获取一次初始化数据
        DeviceIdHelper.preInit()
        getAppInfo()
        // The ID is fetched in a coroutine, so init returns without waiting for it. The returned
        // value is not kept here.
        scope.launch {
            getDeviceId()
        }
        isInited = true
    }

    /**
     * 获取设备id
     */
    @Deprecated("请使用InfoDeviceUtil", ReplaceWith("InfoDeviceUtil.getDeviceId()", "com.jaltetro.lib.info"))
    suspend fun getDeviceId(): String {
        return InfoDeviceUtil.getDeviceId()
    }

    /**
     * 同步获取设备id
     */
    @Deprecated("请使用InfoDeviceUtil", ReplaceWith("InfoDeviceUtil.getDeviceIdBySync()", "com.jaltetro.lib.info"))
    fun getDeviceIdBySync(): String {
        return InfoDeviceUtil.getDeviceIdBySync()
    }

    /**
     * 获取uuid
     */
    @Deprecated("请使用InfoDeviceUtil", ReplaceWith("InfoDeviceUtil.getUUID()", "com.jaltetro.lib.info"))
    fun getUUID(): String {
        return DeviceIdHelper2.getInstance().getUUID(Utils.getApp())
    }

    @Deprecated("请使用InfoDeviceUtil", ReplaceWith("InfoDeviceUtil.getDeviceIdByCallback()", "com.jaltetro.lib.info"))
    fun getDeviceIdByCallback(callback: ((deviceId: String) -> Unit)) {
        InfoDeviceUtil.getDeviceIdByCallback(callback)
    }

    /**
     * 获取应用信息
     */
    fun getAppInfo(): AppInfoVo {
        // Built only once and kept in the lateinit field, so later calls return the same instance.
        if (!::appInfoVo.isInitialized) {
            val packageName = Utils.getApp().packageName
            val app = AppUtils.getAppInfo()
            val appName = app?.name ?: ""
            val appVersion = app?.versionName ?: ""
            // If app is null, this becomes the text "null", because toString is called on a
            // nullable Int.
            val appVersionCode = app?.versionCode.toString()
            val channel = WalleChannelReader.getChannel(Utils.getApp())
            // An empty channel is logged but kept. Only a null channel falls back to "ralneza".
            if (channel == null || channel.isEmpty()) {
                Timber.e("获取渠道信息失败, 将设置默认的渠道：ralneza")
            }
            appInfoVo = AppInfoVo(packageName, appName, appVersion, appVersionCode, channel ?: "ralneza")
            Timber.d("获取到应用信息：${appInfoVo}")
        }
        return appInfoVo
    }

    @Deprecated("请使用InfoDeviceUtil", ReplaceWith("InfoDeviceUtil.getDeviceInfo()", "com.jaltetro.lib.info"))
    fun getDeviceInfo(): DeviceInfoVo {
        return InfoDeviceUtil.getDeviceInfo()
    }
}
