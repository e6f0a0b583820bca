/*
 * Runs an app update check and shows the result. The Builder fills in default hooks for any not
 * set, stores the shared ones (notification, download, tracking data, event listener) on
 * AppUpgradeHelper, and returns an AppUpgrade that keeps only the network and disk checks.
 * checkUpgrade checks the network on the IO dispatcher, then the disk, then asks UpgradeImpl for
 * version info. It then either shows an update dialog on the top activity or reports the outcome
 * to the listener taken from AppUpgradeHelper. The static init prepares JDownloader and
 * UpgradeManager from the current environment.
 */
package com.jaltetro.biz.upgrade

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.tools.jdownloader.JDownloader
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeBuriedData
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDiskCheck
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDownload
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.interfaces.IUpgradeNetworkCheck
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeDiskCheckImpl
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeDownloadImpl
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeImpl
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeNetworkCheckImpl
import com.jaltetro.biz.upgrade.notification.UpgradeNotificationImpl
import com.jaltetro.biz.upgrade.ui.UpgradeDialogFragment
import com.jaltetro.biz.upgrade.vo.UpgradeAppInfo
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.upgrade.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * 更新工具类
 */
class AppUpgrade private constructor(
    val networkCheck: IUpgradeNetworkCheck,
    val diskCheck: IUpgradeDiskCheck
) {


    /**
     * 主线程的协程作用域
     */
    private val mainScope by lazy { MainScope() }
    /**
     * Each AppUpgrade owns its own UpgradeImpl, which makes the server request in
     * requestUpgradeInfo.
     */
    private val upgradeImpl = UpgradeImpl()

    /**
     * 检查版本更新
     */
    fun checkUpgrade(owner: LifecycleOwner) {
        // The coroutine runs in this instance's MainScope, not the owner's lifecycle scope; owner
        // is only handed on to the server request.
        mainScope.launch(Dispatchers.Main) {
            // 网络检查
            val isNetworkEnable = withContext(Dispatchers.IO) { networkCheck.onNetworkEnable() }
            // Every failure here uses code 400 and a localized tip, and the return skips the disk
            // check and the request.
            if (!isNetworkEnable) {
                AppUpgradeHelper.upgradeEventListener().onUpgradeFail(
                    400,
                    Utils.getApp().getString(R.string.upgrade_check_network_tips)
                )
                return@launch
            }

            // 磁盘检查
            if (!diskCheck.onDiskCapacityEnable()) {
                AppUpgradeHelper.upgradeEventListener().onUpgradeFail(
                    400,
                    Utils.getApp().getString(R.string.upgrade_check_disk_tips)
                )
                return@launch
            }

            // 请求服务器，获取版本信息
            requestUpgradeInfo(owner)
        }
    }

    /**
     * 检查版本更新
     */
    private suspend fun requestUpgradeInfo(lifecycleOwner: LifecycleOwner) {
        val upgradeResponse = upgradeImpl.checkUpgrade(lifecycleOwner)
        // The response falls into three cases: success, isNothing (already the latest version,
        // passed on with the server message), or any other failure.
        if (upgradeResponse.isSuccess()) {
            // A successful response with a null upgradeInfo ends silently, with no listener
            // callback and no dialog.
            upgradeResponse.upgradeInfo?.let { upgradeInfo ->
                AppUpgradeHelper.upgradeEventListener().onNewVersionInfo(upgradeInfo)
                ActivityUtils.getTopActivity().also { activity ->
                    if (activity is FragmentActivity) {
                        // The dialog needs a FragmentActivity's supportFragmentManager, so any
                        // other top activity falls through to the failure branch.
                        UpgradeDialogFragment.newInstance(upgradeInfo).show(activity.supportFragmentManager, "UpgradeDialogFragment")
                    } else {
                        Timber.e("版本更新失败，topActivity is not FragmentActivity ==>> $activity")
                        AppUpgradeHelper.upgradeEventListener().onUpgradeFail(400, "版本更新失败，请重试！")
                    }
                }
            }
        } else if (upgradeResponse.isNothing()) {
            AppUpgradeHelper.upgradeEventListener().onAlreadyLatestVersion(upgradeResponse.message)
        } else {
            // For example, code 500 with message "busy" yields "版本更新失败，500  busy", which is logged
            // and then sent with code 400.
            val message = "版本更新失败，${upgradeResponse.code}  ${upgradeResponse.message}"
            Timber.e(message)
            AppUpgradeHelper.upgradeEventListener().onUpgradeFail(400, message)
        }
    }

    /**
     * Collects optional hooks; any left unset are given defaults or passed as null in build.
     */
    class Builder {

        private var upgradeNetworkCheck: IUpgradeNetworkCheck? = null
        private var upgradeDiskCheck: IUpgradeDiskCheck? = null
        private var upgradeDownload: IUpgradeDownload? = null
        private var upgradeBuriedData: IUpgradeBuriedData? = null
        private var upgradeEventListener: IUpgradeEventListener? = null

        /**
         * Unlike the other setters, this writes to AppUpgradeHelper at once, not when build is
         * called.
         */
        fun setAppInfo(appInfo: UpgradeAppInfo) = apply {
            AppUpgradeHelper.setUpgradeAppInfo(appInfo)
        }

        fun setNetworkCheck(networkCheck: IUpgradeNetworkCheck) = apply {
            this.upgradeNetworkCheck = networkCheck
        }

        fun setDiskCheck(diskCheck: IUpgradeDiskCheck) = apply {
            this.upgradeDiskCheck = diskCheck
        }

        fun setUpgradeUi() = apply {
        }

        fun setDownload(download: IUpgradeDownload) = apply {
            this.upgradeDownload = download
        }

        fun setBuriedData(buriedData: IUpgradeBuriedData) = apply {
            this.upgradeBuriedData = buriedData
        }

        fun setUpgradeEventListener(listener: IUpgradeEventListener) = apply {
            this.upgradeEventListener = listener
        }

        /**
         * Each build overwrites the AppUpgradeHelper registrations of any earlier build, including
         * setting tracking data and the listener to null when they were not given.
         */
        fun build(): AppUpgrade {
            val networkCheck = upgradeNetworkCheck ?: UpgradeNetworkCheckImpl()
            val diskCheck = upgradeDiskCheck ?: UpgradeDiskCheckImpl()
            val download = upgradeDownload ?: UpgradeDownloadImpl()

            // 通知栏使用默认实现
            AppUpgradeHelper.setNotificationImpl(UpgradeNotificationImpl())

            // 下载，未设置时使用默认实现
            AppUpgradeHelper.setDownloadImpl(download)

            // 埋点数据
            AppUpgradeHelper.setBuriedData(upgradeBuriedData)

            // 更新事件监听
            AppUpgradeHelper.setUpgradeEventListener(upgradeEventListener)

            return AppUpgrade(networkCheck, diskCheck)
        }
    }

    companion object {
        /**
         * 初始化下载器和更新管理
         */
        fun init(context: Application, channel: String, okHttpClient: OkHttpClient) {
            // Sets up the downloader and then UpgradeManager, using the current environment and
            // the RalnezaApiEnvImpl value cast to String.
            JDownloader.init(context)
            UpgradeManager.init(
                EnvironmentManager.getEnv(),
                UpgradeInitializerImpl(context, channel, okHttpClient),
                EnvironmentManager.get(RalnezaApiEnvImpl) as String
            )
        }
    }
}
