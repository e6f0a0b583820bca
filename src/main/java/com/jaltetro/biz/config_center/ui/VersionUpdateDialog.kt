/*
 * Shows the version-upgrade dialog on the top activity using the version bean's description,
 * update URL and force flag. Its two update buttons open an app store or a browser. A forced
 * update kills the process after the store or browser is launched. A non-forced update can be
 * cancelled.
 */
package com.jaltetro.biz.config_center.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.config_center.bean.IVersionBean
import com.jaltetro.biz.config_center.utils.MarketUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlin.system.exitProcess

object VersionUpdateDialog {

    /**
     * 版本升级弹窗
     */
    fun showDialog(versionInfoBean: IVersionBean) {
        // Any exception while building or showing the dialog is swallowed, including the cast
        // failing when there is no top activity, and then no dialog appears.
        try {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(ActivityUtils.getTopActivity() as Context)
                    .setTitle("版本更新")
                    .setMessage(versionInfoBean.desc ?: "检查有新版本")
                    .setPositiveButton("应用市场更新") { dialog, which ->
                        try {
                            // The store intent is tried first; a null intent or any exception
                            // falls back to opening updateUrl in a browser.
                            val marketIntent: Intent? =
                                MarketUtils.getAppStoreIntent(AppUtils.getAppPackageName())
                            if (marketIntent != null) {
                                val intent = marketIntent
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                Utils.getApp().startActivity(intent)
                            } else {
                                goToUrl(versionInfoBean.updateUrl)
                            }
                        } catch (ex: Exception) {
                            goToUrl(versionInfoBean.updateUrl)
                        }

                        // Runs after the store or browser has been launched, so a forced update
                        // ends the app only once it has handed off.
                        if (versionInfoBean.isForceUpdate) {
                            killApp()
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .setNegativeButton("浏览器更新"
                    ) { dialog, which ->
                        goToUrl(versionInfoBean.updateUrl)
                        if (versionInfoBean.isForceUpdate) {
                            killApp()
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
            // A forced update cannot be dismissed and gets no cancel button, so the user must pick
            // one of the two update paths.
            if (versionInfoBean.isForceUpdate) {
                builder.setCancelable(false)
            } else {
                builder.setCancelable(true)
                builder.setNeutralButton("取消"
                ) { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
            }
            builder.show()
        } catch (ignored: Exception) {
        }

    }

    /**
     * 结束应用进程
     */
    private fun killApp() {
        // Activities are finished before the process is killed so none of them stays on the back
        // stack.
        ActivityUtils.finishAllActivities()
        val nIndex = android.os.Process.myPid()
        android.os.Process.killProcess(nIndex)
        exitProcess(0)
    }

    /**
     * start system  app or h5
     */
    private fun goToUrl(url: String?) {
        // With a null or empty URL, nothing is launched.
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Needed because the intent is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            Utils.getApp().startActivity(intent)
        } catch (ignored: Exception) {
        }
    }
}
