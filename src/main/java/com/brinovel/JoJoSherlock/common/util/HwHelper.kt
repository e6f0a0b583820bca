/*
 * Picks the Huawei track-report URL for the current network environment and, only on the huawei
 * channel, starts the Huawei joint-operations SDK and then checks for an app update. The update
 * check runs only after SDK init succeeds, so callers just call hwJointOperationsAppInit with a
 * live Activity. From the update result, the code either shows the SDK's update dialog or exits
 * the app when a compulsory update is cancelled.
 */
package com.brinovel.JoJoSherlock.common.util

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.lib.info.InfoManager
import timber.log.Timber

object HwHelper {

    private const val HW_DATA_URL = "https://api.example/api/hermes/ad/v2/hua-wei/report-track-info" //线上的
    private const val HW_DATA_URL_DEV =
        "https://api-dev.example/api/hermes/ad/v2/hua-wei/report-track-info" //dev
    private const val HW_DATA_URL_FAT =
        "https://api-fat.example/api/hermes/ad/v2/hua-wei/report-track-info" //fat
    private const val HW_DATA_URL_UAT =
        "https://api-uat.example/api/hermes/ad/v2/hua-wei/report-track-info" //uat

    fun getHwDataUrl(): String {
        // The match is exact and case-sensitive, so any other value, such as "dev" or an unknown
        // name, gets the production URL.
        return when (NetworkManager.currentEnv()) {
            "DEV" -> HW_DATA_URL_DEV
            "FAT" -> HW_DATA_URL_FAT
            "UAT" -> HW_DATA_URL_UAT
            else -> HW_DATA_URL
        }
    }

    fun isHwChannel(): Boolean {
        // Exact, case-sensitive match on the channel string; every Huawei SDK call below is
        // skipped when this is false.
        return InfoManager.getAppInfo().channel == "huawei"
    }

    /**
     * 华为联运SDK初始化
     */
    fun hwJointOperationsAppInit(activity: Activity) {
        if (!isHwChannel()) {
            return
        }
        val authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
        // Init runs asynchronously; the upgrade check is chained inside the success listener, and
        // on failure it never runs and the error is only logged.
        JosApps.getJosAppsClient(activity).init(AppParams(authParams))
            .addOnSuccessListener {
                Timber.i("华为联运App初始化成功")
                hwJointOperationsAppUpgrade(activity)

            }
            .addOnFailureListener {
                Timber.e("华为联运App初始化失败")
            }

    }

    /**
     * 华为联运升级
     */
    private fun hwJointOperationsAppUpgrade(activity: Activity) {
        if (!isHwChannel()) {
            return
        }
        val mAppUpdateClient = JosApps.getAppUpdateClient(activity)
        mAppUpdateClient.checkAppUpdate(activity, object : CheckUpdateCallBack {
            //判断是否有新版本
            override fun onUpdateInfo(intent: Intent?) {
                // A null intent ends the callback with no dialog and no exit.
                if (intent != null) {
                    //检测到版本更新后弹框的点击“取消”时接收到的广播
                    if (intent.getBooleanExtra("compulsoryUpdateCancel", false)) {
                        // This exits the whole app, not just the passed activity.
                        AppUtils.exitApp()
                    } else {
                        val info = intent.getSerializableExtra("updatesdk_update_info")
                        // When the extra is missing or of another type, nothing is shown.
                        if (info is ApkUpgradeInfo) {
                            mAppUpdateClient.showUpdateDialog(
                                activity,
                                info,
                                false
                            )
                        }
                    }
                }
            }

            override fun onMarketInstallInfo(intent: Intent?) {
                Timber.i("onMarketInstallInfo")
            }

            // The error code p0 is not logged here or in onUpdateStoreError.
            override fun onMarketStoreError(p0: Int) {
                Timber.e("onMarketStoreError")
            }

            override fun onUpdateStoreError(p0: Int) {
                Timber.e("onUpdateStoreError")
            }
        })
    }

}
