/*
 * Runs an app upgrade as a started, unbound Android service that is driven by Intents. The
 * TASK_TYPE extra picks one of three tasks. Upgrade reads a parcelable UpgradeInfoVo and passes it
 * to AppUpgradeHelper.checkNewVersion in a main-thread coroutine. Install passes an APK path to
 * AppUpgradeHelper.startInstall, and cancel tells the helper to cancel and then stops the service.
 * When the expected extra is missing, the task reports failure code 400 through the helper's event
 * listener and does not start any work.
 */
package com.jaltetro.biz.upgrade.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.lib.upgrade.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 更新服务
 */
class UpgradeForegroundService : Service() {

    companion object {
        const val PARAMS_TASK_TYPE = "TASK_TYPE"
        const val PARAMS_TASK_TYPE_UPGRADE = 10
        const val PARAMS_TASK_TYPE_INSTALL = 20
        const val PARAMS_TASK_TYPE_CANCEL = 40

        /**
         * This key is private and only startUpgrade writes it, so upgrade tasks must be started
         * through that method.
         */
        private const val PARAMS_NEW_VERSION_INFO = "NEW_VERSION_INFO"
        const val PARAMS_APK_PATH = "APK_PATH"

        fun startUpgrade(context: Context, newVersionInfo: UpgradeInfoVo) {
            val intent = Intent(context, UpgradeForegroundService::class.java)
            intent.putExtra(PARAMS_TASK_TYPE, PARAMS_TASK_TYPE_UPGRADE)
            intent.putExtra(PARAMS_NEW_VERSION_INFO, newVersionInfo)
            context.startService(intent)
        }
    }

    private val mainScope by lazy { MainScope() }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("==>>  更新服务  onCreate")

        // The service becomes a foreground service only if both the notification implementation
        // and the notification it returns are non-null; otherwise it runs as a plain background
        // service.
        AppUpgradeHelper.getNotificationImpl()?.notifyDownloadStart()?.also { notification ->
            startForeground(10001, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        Timber.d("==>>  更新服务  onStartCommand  taskType:" + (intent?.getIntExtra(PARAMS_TASK_TYPE, 0) ?: 0))

        // A null Intent makes this subject null, and like any unknown or zero task type it matches
        // no branch, so nothing happens.
        when (intent?.getIntExtra(PARAMS_TASK_TYPE, 0)) {
            PARAMS_TASK_TYPE_UPGRADE -> {
                upgrade(intent)
            }
            PARAMS_TASK_TYPE_INSTALL -> {
                install(intent)
            }
            PARAMS_TASK_TYPE_CANCEL -> {
                stopUpgrade()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        Timber.d("==>>  更新服务  onDestroy")
        // 清除前台服务通知
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun upgrade(intent: Intent?) {
        val versionInfo = intent?.getParcelableExtra<UpgradeInfoVo>(PARAMS_NEW_VERSION_INFO)
        versionInfo ?: run {
            AppUpgradeHelper.upgradeEventListener().onUpgradeFail(
                400,
                getString(R.string.upgrade_reason_new_info_error)
            )
            return
        }
        mainScope.launch(Dispatchers.Main) {
            AppUpgradeHelper.checkNewVersion(versionInfo)
        }
    }

    private fun install(intent: Intent?) {
        val apkPath = intent?.getStringExtra(PARAMS_APK_PATH)
        apkPath ?: run {
            AppUpgradeHelper.upgradeEventListener().onUpgradeFail(
                400,
                getString(R.string.upgrade_reason_apk_path_error)
            )
            return
        }
        AppUpgradeHelper.startInstall(apkPath)
    }

    private fun stopUpgrade() {
        AppUpgradeHelper.cancelUpgrade()
        // Stopping the service triggers onDestroy, which removes the foreground notification.
        stopSelf()
    }
}
