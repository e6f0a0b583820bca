package com.jaltetro.biz.upgrade.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.service.UpgradeForegroundService

/**
 * 升级下载的通知栏：开始、进度、下载完成点击安装
 */
class UpgradeNotificationImpl {

    private val context: Context get() = Utils.getApp()

    private val manager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    private fun builder(): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(AppUtils.getAppName())
            .setOnlyAlertOnce(true)

    fun notifyDownloadStart(): Notification? {
        createNotifyChannel()
        val notification = builder().setContentText("正在下载新版本").setProgress(100, 0, false).build()
        manager.notify(NOTIFICATION_ID, notification)
        return notification
    }

    fun notifyProgress(progress: Int) {
        manager.notify(
            NOTIFICATION_ID,
            builder().setContentText("正在下载新版本 $progress%").setProgress(100, progress, false).build()
        )
    }

    fun notifyInstall(apkPath: String) {
        val intent = Intent(context, UpgradeForegroundService::class.java)
            .putExtra(UpgradeForegroundService.PARAMS_TASK_TYPE, UpgradeForegroundService.PARAMS_TASK_TYPE_INSTALL)
            .putExtra(UpgradeForegroundService.PARAMS_APK_PATH, apkPath)
        val pendingIntent = PendingIntent.getService(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            NOTIFICATION_ID,
            builder().setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成，点击安装")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
        )
    }

    fun removeNotification() {
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val CHANNEL_ID = "jojo.upgrade"
        private const val CHANNEL_NAME = "应用升级"
        private const val NOTIFICATION_ID = 10001
    }
}
