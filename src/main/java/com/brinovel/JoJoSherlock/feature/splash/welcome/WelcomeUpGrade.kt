/*
 * Runs the welcome-screen checks in order. The caller suspends until the notification permission
 * activity closes. An upgrade check then runs, unless a deeplink is cached or this is the first
 * check since install.
 */
package com.brinovel.JoJoSherlock.feature.splash.welcome

import androidx.fragment.app.FragmentActivity

import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.push.PushUtil
import com.brinovel.JoJoSherlock.feature.upgrade.UpgradeHelper

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import timber.log.Timber

/**
 * 欢迎页之升级检查
 *
 */
object WelcomeUpGrade {

    /**
     * 检查升级
     */
    suspend fun checkUpgrade(activity: FragmentActivity) {

        checkNotifyPermission(activity)

        //存在deeplink缓存时不检查升级
        if (PushUtil.hasDeeplinkCache()) {
            return
        }
        //安装首次检查新版
        if (SherlockCacheManager.isAppInstallFirstCheckNewVersion) {
            Timber.i("isAppInstallFirstCheckNewVersion is true,not check upgrade")
            // The flag is cleared here, so only the first check after install is skipped, and
            // later launches do check for upgrades.
            SherlockCacheManager.isAppInstallFirstCheckNewVersion = false
            return
        }

        //检查版本升级
        UpgradeHelper.appUpgrade.checkUpgrade(activity)
    }

    /**
     * 通知权限检查
     *
     * @return 权限检查页面关闭后返回true
     */
    private suspend fun checkNotifyPermission(activity: FragmentActivity) : Boolean {
        return suspendCancellableCoroutine {
            WelcomeNotifyPermissionActivity.start(activity) {
                // Resumes only while the coroutine is still active, so a dismissal after
                // cancellation does nothing.
                if (it.isActive) {
                    it.resume(true)
                }
            }
        }
    }

}
