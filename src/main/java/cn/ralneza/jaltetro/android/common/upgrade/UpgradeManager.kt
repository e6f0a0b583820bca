/*
 * Holds process-wide upgrade settings set by init and exposes the upgrade flow's entry points:
 * checking for a new version, choosing a full or patch download, merging a patch against the
 * installed package, and broadcasting cancellation to dialog listeners. init must run first:
 * getEnv and getOkHttpClient throw until it has, and checkNewVersion and mergePatch silently do
 * nothing while no initializer is set. An upgrade-in-progress flag in UpgradeStorage lets a check
 * be refused while it is set.
 */
package cn.ralneza.jaltetro.android.common.upgrade

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeDialogCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeInitializer
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.storage.UpgradeStorage
import cn.ralneza.jaltetro.android.common.upgrade.worker.NewVersionChecker
import cn.ralneza.jaltetro.android.common.upgrade.worker.PatchMergeWorker

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils

import okhttp3.OkHttpClient

object UpgradeManager {

    private var env: String? = null
    private var customBaseUrl: String? = null
    private var initializer: UpgradeInitializer? = null
    /**
     * Wall-clock millis of the last check that actually started; stays 0 until one does.
     */
    private var lastDataTime: Long = 0L

    /**
     * Listeners notified by unnecessaryCanceled; the same listener can be added twice, since add
     * does not look for an existing entry.
     */
    private val dialogListeners = mutableListOf<UpgradeDialogCallback>()

    fun getCustomBaseUrl(): String? {
        return customBaseUrl
    }

    fun isUploading() = UpgradeStorage.me.isUpgrade()

    fun setUploadStatus(isUploading: Boolean) {
        UpgradeStorage.me.setIsUpgrade(isUploading)
    }

    fun init(env: String, initializer: UpgradeInitializer, baseUrl: String? = null) {
        this.env = env
        this.customBaseUrl = baseUrl
        this.initializer = initializer
        // Only the main process resets the stored flag, so initializing another process does not
        // clear an upgrade the main process has marked as running.
        if (ProcessUtils.isMainProcess()) {
            setUploadStatus(false)
        }
    }

    internal fun getEnv(): String {
        return env ?: throw NullPointerException("JoJoUpgrade is not init")
    }

    internal fun getOkHttpClient(): OkHttpClient {
        return initializer?.getOkHttpClient()
            ?: throw NullPointerException("JoJoUpgrade is not init")
    }

    fun lastCheckTime() = lastDataTime

    fun checkNewVersion(owner: LifecycleOwner, callback: NewVersionCallback) {
        // While the stored flag is set, the callback is told another upgrade is running and no
        // check starts.
        if (isUploading()) {
            callback.otherVersionAppInUpgrade()
            return
        }
        initializer?.let {
            lastDataTime = System.currentTimeMillis()
            NewVersionChecker
                .with(owner)
                .start(
                    channel = it.getChannel(),
                    apkPath = it.getApplication().packageCodePath,
                    callback = callback
                )
        }
    }

    fun generateDownloadConfig(
        info: NewVersionInfo,
        savePath: String
    ): DownloadConfig? {
        var isPatch = false
        var url = info.channelPackageUrl
        var md5 = info.channelPackageMd5
        // A patch is preferred only when both its URL and MD5 are present; e.g. a patch URL with
        // an empty patch MD5 falls back to the full channel package.
        if (!info.patchPackageUrl.isNullOrEmpty() && !info.patchPackageMd5.isNullOrEmpty()) {
            url = info.patchPackageUrl
            md5 = info.patchPackageMd5
            isPatch = true
        }
        // Null when the chosen source lacks a URL or MD5; savePath is not checked.
        if (url.isNullOrEmpty() || md5.isNullOrEmpty()) {
            return null
        }
        return DownloadConfig(url, savePath, md5, isPatch)
    }

    fun mergePatch(
        lifecycleOwner: LifecycleOwner,
        pathFile: String,
        packageMd5: String,
        newPackagePath: String,
        mergedMd5: String,
        callback: PatchMergeCallback
    ) {
        initializer?.getApplication()?.let { application ->
            PatchMergeWorker
                .with(lifecycleOwner)
                .start(
                    mergeConfig = PatchMergeWorker.MergeConfig(
                        oldPackage = application.packageCodePath,
                        oldPackageMd5 = FileUtils.getFileMD5ToString(application.packageCodePath),
                        patchPath = pathFile,
                        patchMd5 = packageMd5,
                        newPackage = newPackagePath,
                        newPackageMd5 = mergedMd5
                    ),
                    callback = callback
                )
        }
    }

    fun registerDialogListener(listener: UpgradeDialogCallback) {
        dialogListeners.add(listener)
    }

    fun unregisterDialogListener(listener: UpgradeDialogCallback) {
        dialogListeners.remove(listener)
    }

    fun unnecessaryCanceled() {
        // Iterates over a copy so a listener that unregisters itself inside onUpgradeCanceled does
        // not disturb the loop.
        val listeners = dialogListeners.toList()
        listeners.forEach {
            it.onUpgradeCanceled()
        }
    }

    data class DownloadConfig(
        val url: String,
        val dir: String,
        val md5: String,
        val isPatch: Boolean
    )
}
