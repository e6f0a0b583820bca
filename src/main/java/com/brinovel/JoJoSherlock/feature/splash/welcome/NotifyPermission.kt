/*
 * Decides whether to ask the user to turn on notifications and, if so, shows a dialog that can
 * open the system notification settings. A prompt is due only while notifications are disabled and
 * at least 30 days have passed since the last prompt. That time is kept in SherlockCacheManager
 * and stamped when the dialog is shown. The caller learns the outcome through continueInvoke: true
 * when the user chooses to open settings, false when no prompt is due or any other dialog button
 * or close is used.
 */
package com.brinovel.JoJoSherlock.feature.splash.welcome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.brinovel.JoJoSherlock.R

import timber.log.Timber

object NotifyPermission {

    /**
     * 两次请求之间的间隔（30天，毫秒）
     */
    private const val MONTH = 2592000000L

    /**
     * Entry point: when no prompt is due, the callback runs at once with false and no dialog is
     * created.
     */
    fun checkAndRequestNotifyPermission(context: FragmentActivity, continueInvoke: (isIntentNotificationSetting : Boolean) -> Unit) {
        if (isNeedRequestNotify(context)) {
            showRequestDialog(context, continueInvoke)
        } else {
            continueInvoke.invoke(false)
        }
    }

    /**
     * 显示请求授权提示框
     */
    private fun showRequestDialog(ac: FragmentActivity, continueInvoke: (isIntentNotificationSetting : Boolean) -> Unit) {
        // The time is stamped before showing, so the 30-day wait restarts whether the user
        // accepts, declines or closes.
        updateLastShowTime()
        val dialogFragment = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(StringUtils.getString(R.string.permissions_notify_title))
            .setSherlockContent(StringUtils.getString(R.string.permissions_notify_msg))
            .setMajorButton(StringUtils.getString(R.string.permissions_notify_button_right))
            .setMinorButton(StringUtils.getString(R.string.permissions_notify_button_left))
            .setConfigCloseEnable(false)
            .create()
            .apply {
                setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                    override fun onMajorClick(): Boolean {
                        // The callback hears true before settings opens, so the caller can wait
                        // for the user to come back instead of finishing now.
                        continueInvoke.invoke(true)
                        toNotificationSetting(ac)
                        return super.onMajorClick()
                    }

                    override fun onClose(): Boolean {
                        continueInvoke.invoke(false)
                        return super.onClose()
                    }

                    override fun onMinorClick(): Boolean {
                        continueInvoke.invoke(false)
                        return super.onMinorClick()
                    }

                    override fun onConfirmClick(): Boolean {
                        continueInvoke.invoke(false)
                        return super.onConfirmClick()
                    }
                })
            }
        dialogFragment.show(ac.supportFragmentManager,"RequestNotifyPermissionDialog")
    }

    /**
     * 跳转到通知管理权限界面
     */
    private fun toNotificationSetting(context: Context) {
        try {
            val intent = Intent()
            when {
                // On API 26 and later this opens the app's own notification page; older releases
                // fall back to the app details page, addressed by a package URI.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
                }

                else -> {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.fromParts("package", context.packageName, null)
                }
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
            try {
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (e1: Exception) {
                Timber.e(e1)
            }
        }
    }

    /**
     * 是否需要重新请求
     */
    private fun isNeedRequestNotify(context: Context): Boolean {
        // Both conditions must hold: with notifications already enabled nothing is asked, whatever
        // the stored time.
        return !NotificationManagerCompat.from(context).areNotificationsEnabled()
                && hasTimeExpiration()
    }

    /**
     * 提示是否时间过期
     */
    private fun hasTimeExpiration(): Boolean {
        val time = SherlockCacheManager.lastRequestNotifyPermissionTime
        //如果未记录过（<=0），返回true
        return if (time <= 0) {
            true
        } else System.currentTimeMillis() - time >= MONTH
    }

    private fun updateLastShowTime() {
        SherlockCacheManager.lastRequestNotifyPermissionTime = System.currentTimeMillis()
    }

}
