/*
 * Runs the app self-upgrade: from version info it gets a download config from UpgradeManager,
 * reuses a file already on disk if its MD5 matches, and otherwise clears the directory and
 * downloads through the injected downloader. A verified file is installed directly, or a patch is
 * merged into a full APK first. The downloader, notification and listener live in this singleton
 * and are set by callers before checkNewVersion runs. Failures and cancellation are reported
 * through the listener delegate.
 */
package com.jaltetro.biz.upgrade

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeBuriedData
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDownload
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeEventListenerDelegate
import com.jaltetro.biz.upgrade.notification.UpgradeNotificationImpl
import com.jaltetro.biz.upgrade.ui.UpgradeLifecycleOwner
import com.jaltetro.biz.upgrade.vo.UpgradeAppInfo
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.lib.upgrade.R

import timber.log.Timber

object AppUpgradeHelper {

    /**
     * Created lazily on first use and passed to UpgradeManager.mergePatch as the lifecycle that
     * scopes the merge.
     */
    private val lifecycleOwner: LifecycleOwner by lazy { UpgradeLifecycleOwner()}
    private var mDownloadImpl: IUpgradeDownload? = null
    private var mBuriedData: IUpgradeBuriedData? = null
    private var mNotificationImpl: UpgradeNotificationImpl? = null


    private var mUpgradeAppInfo: UpgradeAppInfo? = null

    /**
     * upgradeEventListener returns this delegate, so every event goes through it and not through
     * the listener set in setUpgradeEventListener.
     */
    internal val upgradeEventListenerDelegate = UpgradeEventListenerDelegate()

    fun getUpgradeAppInfo(): UpgradeAppInfo? {
        return mUpgradeAppInfo
    }

    fun setUpgradeAppInfo(appInfo: UpgradeAppInfo) {
        mUpgradeAppInfo = appInfo
    }

    fun getNotificationImpl(): UpgradeNotificationImpl? {
        return mNotificationImpl
    }

    fun setNotificationImpl(notificationImpl: UpgradeNotificationImpl) {
        mNotificationImpl = notificationImpl
        // The notification channel is created each time an implementation is set.
        mNotificationImpl?.createNotifyChannel()
    }

    fun setDownloadImpl(downloadImpl: IUpgradeDownload) {
        mDownloadImpl = downloadImpl
    }

    fun setBuriedData(buriedData: IUpgradeBuriedData?) {
        mBuriedData = buriedData
    }

    fun setUpgradeEventListener(listener: IUpgradeEventListener?) {
        upgradeEventListenerDelegate.setListener(listener)
    }

    fun upgradeEventListener(): IUpgradeEventListener{
        return upgradeEventListenerDelegate
    }

    fun getFileName(url: String): String {
        val list = url.split("?")
        if (list.isNotEmpty()) {
            return list.first().split("/").last()
        }
        return System.currentTimeMillis().toString()
    }

    private fun getNewPackagePath(dir: String, fileName: String): String {
        // Strips one trailing slash so "dir/" and "dir" both give "dir/name".
        return "${dir.removeSuffix("/")}/${fileName}"
    }


    /**
     * 检查下载的文件md5是否正确
     */
    private fun checkFileMd5(newFile: String, md5: String): Boolean {
        // md5 base64
        if (FileUtils.isFile(newFile) && (FileUtils.getFileMD5ToString(newFile).uppercase() == md5.uppercase()
                    || EncodeUtils.base64Encode2String(FileUtils.getFileMD5(newFile))
                .uppercase() == md5.uppercase())
        ) {
            // Matches if the file exists and the expected value equals either the hex MD5 or the
            // Base64 of the raw digest, ignoring case.
            return true
        }
        return false
    }

    private fun checkDownloadFile(config: UpgradeManager.DownloadConfig): Boolean {
        // Builds the same path that downloadComplete installs from, so the file checked is the
        // file that gets installed.
        val newPackageName = getFileName(config.url)
        val newPackagePath = getNewPackagePath(config.dir, newPackageName)
        return checkFileMd5(newPackagePath, config.md5)
    }

    private suspend fun downloadNewVersion(config: UpgradeManager.DownloadConfig, fileDir: String): Boolean {
        // The directory is deleted while the log message is built, so stale or partial files are
        // removed even when logging is off.
        Timber.d(">>  版本更新  delete dir ${FileUtils.delete(config.dir)}")


        return try {
            // A missing downloader or any thrown error counts as a failed download.
            mDownloadImpl?.startDownload(config.url, fileDir) ?: false
        } catch (th: Throwable) {
            false
        }
    }

    private fun downloadComplete(config: UpgradeManager.DownloadConfig, finalPackageMd5:String) {
        val newPackageName = getFileName(config.url)
        val newPackagePath = getNewPackagePath(config.dir, newPackageName)
        val md5 = config.md5
        val isPatch = config.isPatch
        // The patch is merged into "dir/upgrade.apk", and the result is checked against the full
        // package MD5. The callback then installs the merged file or reports failure.
        if (isPatch) {
            // merge patch
            UpgradeManager.mergePatch(lifecycleOwner, newPackagePath, md5, "${config.dir}/upgrade.apk", finalPackageMd5, object :
                PatchMergeCallback {
                override fun onCompleted(newPackage: String) {
                    startInstall(newPackage)
                }

                override fun onFailed(error: Throwable) {
                    // Failure code 400, the same code used when a download fails.
                    upgradeEventListener().onUpgradeFail(400, Utils.getApp().getString(R.string.upgrade_diff_patch_fail))
                    Timber.e(error)
                }
            })
        } else {
            startInstall(newPackagePath)
        }
    }

    /**
     * Posts the install notification and fires the listener event before handing the APK to the
     * system installer.
     */
    fun startInstall(apkPath: String) {
            mNotificationImpl?.notifyInstall(apkPath = apkPath)
                upgradeEventListener().onUpgradeExecuteInstall()
                AppUtils.installApp(apkPath)
    }


    suspend fun checkNewVersion(newVersionInfo: UpgradeInfoVo) {
        val upgradeDir = PathUtils.getExternalAppFilesPath() + "/upgradeSource"
        val versionInfo = NewVersionInfo(newVersionInfo.channelPackageMd5, newVersionInfo.channelPackageUrl, patchPackageMd5 = newVersionInfo.patchPackageMd5, patchPackageUrl = newVersionInfo.patchPackageUrl)
        // If no config can be built, the method returns without calling the listener.
        val config = UpgradeManager.generateDownloadConfig(versionInfo, upgradeDir) ?: return

        /** 检查下载的文件正确性，正确就直接安装 **/
        if (checkDownloadFile(config)) {
            // A null full-package MD5 is passed on as an empty string.
            downloadComplete(config, newVersionInfo.channelPackageMd5 ?: "")
            return
        }
        // 否则下载文件
        if (downloadNewVersion(config, upgradeDir) && checkDownloadFile(config)) {
            downloadComplete(config, newVersionInfo.channelPackageMd5 ?: "")
        } else {
            upgradeEventListener().onUpgradeFail(400, Utils.getApp().getString(R.string.upgrade_new_version_download_fail))
        }
    }

    fun cancelUpgrade() {
        // Stops the download, clears the notification, and then reports the cancel.
        mDownloadImpl?.cancelDownload()
        mNotificationImpl?.removeNotification()
        upgradeEventListener().onUpgradeCancel()
    }
}
