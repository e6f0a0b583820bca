/*
 * Downloads, checks and installs an app upgrade, then reports each stage to listeners the UI sets.
 * checkNewVersion builds a download config from newVersionInfoLive and reuses a file already in
 * the target directory if its MD5 matches; otherwise it starts an Aria download. Aria's task
 * callbacks are passed on as integer codes to the status listener and as DownloadProgress to the
 * progress listener. downloadComplete then either merges a patch through UpgradeManager or checks
 * the MD5 of a full package, and installs the result. newVersionInfoLive, the status listener and
 * the merge listener are dereferenced with !!, so they must be set before these calls.
 */
package com.brinovel.libbase.upgrade.view

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.biz.config_center.upgrade.DownloadProgress
import com.jaltetro.biz.config_center.upgrade.MergeStatusEnum

import java.io.File
import java.util.regex.Pattern

import timber.log.Timber

open class UpgradeViewModel: DownloadTaskListener {
    var newVersionInfoLive : NewVersionInfo? = null
    var downloadConfig : UpgradeManager.DownloadConfig? = null
    private var downloadStatusListener: ((Int) -> Unit)? = null
    private var mergeStatusListener: ((MergeStatusEnum) -> Unit)? = null
    private var downloadProgressListener: ((DownloadProgress) -> Unit)? = null

    fun setDownloadStatusListener(listener: (Int) -> Unit) {
        downloadStatusListener = listener
    }

    fun setMergeStatusListener(listener: (MergeStatusEnum) -> Unit) {
        mergeStatusListener = listener
    }

    fun setDownloadProgressListener(listener: (DownloadProgress) -> Unit) {
        downloadProgressListener = listener
    }

    open fun clearListener(){
        downloadStatusListener = null
        mergeStatusListener = null
        downloadProgressListener = null
    }

    private fun getFileName(url: String): String {
        val split = Pattern.compile("[?]").split(url)
        if (split.isNotEmpty()) {
            val split1 = Pattern.compile("[/]").split(split[0])
            return split1[split1.size - 1]
        }
        return "" + System.currentTimeMillis()
    }

    /**
     * Strips one trailing slash, so "dir/" and "dir" both give "dir/app.apk".
     */
    private fun getNewPackagePath(dir: String, fileName: String): String {
        return "${dir.removeSuffix("/")}/$fileName"
    }

    // The expected MD5 may be given either as a hex string or as Base64.
    private fun checkFileMd5(path: String, md5: String?): Boolean {
        // A missing file or a directory fails the check, which sends the caller on to a fresh
        // download.
        val isFile = FileUtils.isFile(path)
        if (!isFile) {
            return false
        }
        // Both sides are uppercased so the comparison ignores case; md5 must not be null or the !!
        // throws.
        val fileMD5ToString = FileUtils.getFileMD5ToString(path).uppercase()
        val md5U = md5!!.uppercase()
        val fileMD5Base64 = EncodeUtils.base64Encode2String(FileUtils.getFileMD5(path)).uppercase()
        return fileMD5ToString == md5U || fileMD5Base64 == md5U
    }

    /**
     * Rebuilds the same path that downloadNewVersion writes to, so a valid earlier download is
     * found again.
     */
    private fun checkDownloadFile(config: UpgradeManager.DownloadConfig): Boolean {
        val fileName = getFileName(config.url)
        val newPackagePath = getNewPackagePath(config.dir, fileName)
        return checkFileMd5(newPackagePath, config.md5)
    }

    /**
     * Deletes the whole directory first so no stale or partial file is left, then recreates it
     * before Aria writes there.
     */
    private fun downloadNewVersion(config: UpgradeManager.DownloadConfig) {
        Timber.d("JoJo  >>> delete dir %s", FileUtils.delete(config.dir))
        FileUtils.createOrExistsDir(config.dir)
        val file = File(config.dir, getFileName(config.url))
        val taskId = Aria.download(this)
            .load(config.url)
            .setFilePath(file.absolutePath)
            .ignoreCheckPermissions()
            .create()
        Timber.i("开始下载任务：taskId:%s", taskId)
        // Reports 1 as soon as the task is created; onTaskStart and onTaskResume send the same
        // code.
        downloadStatusListener!!.invoke(1)
    }

    /**
     * For a patch, the MD5 check is left to mergePatch, which receives both md5 and channelMd5. A
     * full package is checked here, and a mismatch ends with FAILED and no install. The merge
     * listener always gets PREPARE first.
     */
    fun downloadComplete(owner: LifecycleOwner, config: UpgradeManager.DownloadConfig) {
        val fileName = getFileName(config.url)
        val newPackagePath = getNewPackagePath(config.dir, fileName)
        val md5 = config.md5
        // A missing channel MD5 is passed on as an empty string.
        val channelMd5 = newVersionInfoLive!!.channelPackageMd5 ?: ""
        mergeStatusListener!!.invoke(MergeStatusEnum.PREPARE)
        if (config.isPatch) {
            mergeStatusListener!!.invoke(MergeStatusEnum.MERGING)
            mergePatchFile(owner, newPackagePath, md5, channelMd5, config.dir)
        } else {
            if (!checkFileMd5(newPackagePath, md5)) {
                Timber.e("JoJo  >>> md5 mismatch for %s", newPackagePath)
                mergeStatusListener!!.invoke(MergeStatusEnum.FAILED)
                return
            }
            startInstall(newPackagePath)
        }
    }

    private fun mergePatchFile(owner: LifecycleOwner, newPackagePath: String, md5: String, channelMd5: String, dir: String) {
        // The merged APK is written to dir/upgrade.apk; onCompleted installs whatever path the
        // callback reports.
        UpgradeManager.mergePatch(owner, newPackagePath, md5, "$dir/upgrade.apk", channelMd5, object :PatchMergeCallback{
            override fun onCompleted(path: String) {
                // Safe calls here tolerate listeners that clearListener removed while the merge
                // was running.
                mergeStatusListener?.invoke(MergeStatusEnum.SUCCESS)
                startInstall(path)
            }

            override fun onFailed(e: Throwable) {
                mergeStatusListener?.invoke(MergeStatusEnum.FAILED)
                Timber.e(e)
            }
        })
    }

    private fun startInstall(path: String) {
        // Sends 300 before handing the file to the system installer.
        downloadStatusListener?.invoke(300)
        AppUtils.installApp(path)
    }

    /**
     * Does nothing when newVersionInfoLive is null or no config can be generated. downloadConfig
     * is stored before the file check, so a caller can later pass it to downloadComplete.
     */
    fun checkNewVersion(owner: LifecycleOwner, channel: String?) {
        newVersionInfoLive?.let { newVersion ->
            val config = UpgradeManager.generateDownloadConfig(newVersion, channel)
            config?.let {
                downloadConfig = config
                if (checkDownloadFile(config)) {
                    downloadComplete(owner, config)
                    return
                }
                downloadNewVersion(config)
            }
        }
    }


    override fun onPre(task: DownloadTask?) {
        Timber.d("JoJo  >>> onPre")
    }

    override fun onTaskPre(task: DownloadTask?) {
        Timber.d("JoJo  >>>  onTaskPre")
    }

    override fun onTaskResume(task: DownloadTask?) {
        downloadStatusListener!!.invoke(1)
    }

    override fun onTaskStart(task: DownloadTask?) {
        Timber.i("下载开始 ")
        downloadStatusListener!!.invoke(1)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        Timber.i("下载取消  ")
        // Sends -1 for cancel, 400 for failure and 200 for completion.
        downloadStatusListener!!.invoke(-1)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        Timber.i("下载失败  taskId:\${task?.entity?.id}  e:\${e?.message}")
        downloadStatusListener!!.invoke(400)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        Timber.i("下载完成  taskId：\${GsonUtils.toJson(task.downloadEntity)}")
        downloadStatusListener!!.invoke(200)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        Timber.i("当前下载进度：${task!!.percent}  总长度:${task.convertCurrentProgress} 下载速度:${task.speed}")
        // Progress is reported as a percent against a fixed total of 100, together with the
        // current speed.
        downloadProgressListener!!.invoke(DownloadProgress(task.percent, 100, task.speed))
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
        Timber.d("JoJo  >>> onNoSupportBreakPoint")
    }

    /**
     * Stop and wait events are not passed on to any listener.
     */
    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?) {
    }

}
