/*
 * Drives an in-app upgrade from the version info posted to newVersionInfoLive. UpgradeManager
 * turns that info into a download config. A file already on disk is reused if its MD5 matches;
 * otherwise Aria downloads it with this ViewModel as listener. A full package is then installed,
 * while a patch is first merged by UpgradeManager and installed on success. Aria callbacks feed
 * downloadStatusLive and downloadProgressLive, and mergeStatusLive tracks merging. onTaskComplete
 * does not call downloadComplete itself.
 */
package com.jaltetro.biz.config_center.upgrade

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils

import java.io.File

import timber.log.Timber

class UpgradeViewModel : ViewModel(), DownloadTaskListener {
    /**
     * Null until checkNewVersion generates a config or setDownloadConfig is called.
     */
    private var downloadConfig: UpgradeManager.DownloadConfig? = null
    val newVersionInfoLive = MutableLiveData<NewVersionInfo>()
    val downloadStatusLive = MutableLiveData<Int>()
    val downloadProgressLive = MutableLiveData<DownloadProgress>()//下载速度进度
    val mergeStatusLive = MutableLiveData<MergeStatusEnum>()

    /**
     * False while no version info has been posted.
     */
    private val isForceUpdate get() = newVersionInfoLive.value?.forceUpdate ?: false
    fun setDownloadConfig(config: UpgradeManager.DownloadConfig?) {
        this.downloadConfig = config
    }

    fun getDownloadConfig() = this.downloadConfig
    fun getUpgradeInfo() = if (isForceUpdate)
        "强制更新" else "提示更新"

    private fun getFileName(url: String) =
        url.split("?").run {
            if (isNotEmpty()) first().split("/").last() else System.currentTimeMillis().toString()
        }

    /**
     * Drops one trailing slash, so "/d/" and "/d" both give "/d/app.apk".
     */
    private fun getNewPackagePath(dir: String, fileName: String): String {
        return dir.removeSuffix("/") + "/" + fileName
    }

    /**
     * 检查文件是否存在，可以用MD5检验。
     */
    private fun checkFileMd5(newFile: String, md5: String): Boolean {
        // Passes when the file exists and md5 equals either the hex digest string or the Base64 of
        // the raw digest bytes; both sides are upper-cased before comparing.
        return FileUtils.isFile(newFile) &&
                (FileUtils.getFileMD5ToString(newFile) == md5.uppercase()
                        || EncodeUtils.base64Encode2String(FileUtils.getFileMD5(newFile))
                    .uppercase() == md5.uppercase())
    }

    private fun checkDownloadFile(config: UpgradeManager.DownloadConfig): Boolean {
        return checkFileMd5(getNewPackagePath(config.dir, getFileName(config.url)), config.md5)
    }

    /**
     * 下载新版本apk
     * @param config
     */
    private fun downloadNewVersion(config: UpgradeManager.DownloadConfig) {
        // Deleting the whole directory clears any earlier or partial package before the fresh
        // download starts.
        Timber.d("JoJo  >>> delete dir ${FileUtils.delete(config.dir)}")
        FileUtils.createOrExistsDir(config.dir)
        val file = File(config.dir, getFileName(config.url))
        // Aria reports this task's events to this ViewModel through the DownloadTaskListener
        // overrides below.
        val taskId = Aria.download(this)
            .load(config.url)     //读取下载地址
            .setFilePath(file.absolutePath) //设置文件保存的完整路径
            .ignoreCheckPermissions()  //如果已在主动的申请了权限，则可以忽略aria自带的权限检测
            .create()
        Timber.i("开始下载任务：taskId:$taskId")
        // Uses setValue, so this must run on the main thread, unlike the listener callbacks, which
        // use postValue.
        downloadStatusLive.value = DownloadStatusEnum.DOWNLOAD_START
    }

    fun downloadComplete(owner: LifecycleOwner, config: UpgradeManager.DownloadConfig) {
        val fileName = getFileName(config.url)
        val newPackage = getNewPackagePath(config.dir, fileName)
        val packageMd5 = config.md5
        // Empty when there is no version info or no channel package MD5.
        val mergedMd5 = newVersionInfoLive.value?.channelPackageMd5 ?: ""
        mergeStatusLive.value = MergeStatusEnum.PREPARE
        // The patch branch does no MD5 check here; both MD5 values are passed to
        // UpgradeManager.mergePatch.
        if (config.isPatch) {
            mergeStatusLive.value = MergeStatusEnum.MERGING
            mergePatchFile(owner, newPackage, packageMd5, mergedMd5, config.dir)
        } else if (checkFileMd5(newPackage, packageMd5)) {
            startInstall(newPackage)
        } else {
            Timber.e("安装包MD5校验失败：$newPackage")
            FileUtils.delete(newPackage)
            downloadStatusLive.value = DownloadStatusEnum.DOWNLOAD_ERROR
        }

    }

    /**合并补丁包*/
    private fun mergePatchFile(
        owner: LifecycleOwner,
        packagePath: String,
        packageMd5: String,
        mergedMd5: String,
        saveDir: String
    ) {
        // On success, installs the merged package; on failure, only sets FAILED and logs, leaving
        // downloadStatusLive unchanged.
        val downloadCallback = object : PatchMergeCallback {
            override fun onCompleted(newPackage: String) {
                mergeStatusLive.value = MergeStatusEnum.SUCCESS
                startInstall(newPackage)
            }

            override fun onFailed(error: Throwable) {
                mergeStatusLive.value = MergeStatusEnum.FAILED
                Timber.e(error)
            }
        }
        UpgradeManager.mergePatch(
            lifecycleOwner = owner,
            pathFile = packagePath,
            packageMd5 = packageMd5,
            newPackagePath = "$saveDir/upgrade.apk",
            mergedMd5 = mergedMd5,
            downloadCallback
        )
    }

    private fun startInstall(apkPath: String) {
        // INSTALL is posted before the system installer is started.
        downloadStatusLive.value = DownloadStatusEnum.DOWNLOAD_INSTALL
        AppUtils.installApp(apkPath)
    }

    /**
     * 检查是否有新版本
     * 如果有则直接下载
     */
    fun checkNewVersion(owner: LifecycleOwner, downloadPath: String) {
        // Returns without effect when no version info was posted or no config could be generated.
        val newVersion = newVersionInfoLive.value ?: return
        val config = UpgradeManager.generateDownloadConfig(newVersion, downloadPath) ?: return
        downloadConfig = config
        // A matching file already on disk skips the download and goes straight to verifying and
        // installing.
        if (checkDownloadFile(config)) {
            downloadComplete(owner, config)
        } else {
            downloadNewVersion(config)
        }
    }

    override fun onPre(task: DownloadTask?) {
        Timber.d("JoJo  >>> onPre")
    }

    override fun onTaskPre(task: DownloadTask?) {
        Timber.d("JoJo  >>>  onTaskPre")
    }

    /**
     * A resumed task is reported as DOWNLOAD_START, so observers see the same state as a fresh
     * start.
     */
    override fun onTaskResume(task: DownloadTask?) {
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_START)
    }


    override fun onTaskStart(task: DownloadTask?) {
        Timber.i("下载开始  taskId:${task?.entity?.id}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_START)
    }

    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onTaskCancel(task: DownloadTask?) {
        Timber.i("下载取消  taskId:${task?.entity?.id}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_CANCEL)
    }

    override fun onTaskFail(task: DownloadTask?, e: java.lang.Exception?) {
        Timber.i("下载失败  taskId:${task?.entity?.id}  e:${e?.message}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_ERROR)
    }

    /**
     * Only posts DOWNLOAD_COMPLETE; verifying and installing happen when downloadComplete is
     * invoked.
     */
    override fun onTaskComplete(task: DownloadTask) {
        Timber.i("下载完成  taskId：${GsonUtils.toJson(task.downloadEntity)}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_COMPLETE)
    }

    override fun onTaskRunning(task: DownloadTask) {
        Timber.i("当前下载进度：${task.percent}  总长度:${task.convertFileSize}  下载速度:${task.speed}")
        // max is fixed at 100 because percent is already a 0–100 value.
        downloadProgressLive.postValue(
            DownloadProgress(
                progress = task.percent,
                max = 100,
                speed = task.speed
            )
        )
    }


    override fun onNoSupportBreakPoint(task: DownloadTask?) {
        Timber.d("JoJo  >>> onNoSupportBreakPoint")
    }

    override fun onWait(task: DownloadTask?) {
    }

}
