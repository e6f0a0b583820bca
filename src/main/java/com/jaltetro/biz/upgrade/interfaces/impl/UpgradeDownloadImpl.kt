/*
 * Turns one JDownloader task into a suspend call that downloads a single URL into a directory,
 * returning true on overall success and throwing on overall failure. startDownload wraps the entry
 * in a one-item MultiDownloadEntity and records its taskId so that cancelDownload can target it.
 * It then maps the downloader callbacks onto the upgrade event listener and the notification: a
 * start event, throttled whole-percent progress, and a result code of 200 or 400. Listener calls,
 * notification calls and the coroutine resumption are all posted to the main dispatcher.
 * currentTaskId and lastProgress are per-instance state, and each new startDownload overwrites
 * them.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import cn.ralneza.tools.jdownloader.JDownloader
import cn.ralneza.tools.jdownloader.callback.JDownloadCallback
import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.entity.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.exception.DownloadException
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDownload
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class UpgradeDownloadImpl : IUpgradeDownload {

    /**
     * Created on first use; the callbacks launch onto it so listener and notification calls run on
     * the main thread, whichever thread the downloader reports on.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * Set when a download starts and cleared only by globalFail; while it is null, cancelDownload
     * does nothing.
     */
    private var currentTaskId: String? = null
    /**
     * Last whole percentage that was forwarded; it is reset to 0 on each start so progress counts
     * up again from zero.
     */
    private var lastProgress = 0

    override suspend fun startDownload(newVersionUrl: String, fileDir: String): Boolean {

        // The caller stays suspended until globalSuccess or globalFail resumes it from a
        // main-scope coroutine.
        return suspendCancellableCoroutine { cont ->

            val downloadFileName = AppUpgradeHelper.getFileName(newVersionUrl)
            val downloadEntity = DownloadEntity(newVersionUrl, fileDir, downloadFileName)
            val multiDownloadEntity = MultiDownloadEntity(downList = mutableListOf(downloadEntity))
            currentTaskId = multiDownloadEntity.taskId
            lastProgress = 0

            JDownloader.startDownload(multiDownloadEntity, object : JDownloadCallback {
                override fun globalProcess(taskId: String, per: Double) {
                    Timber.d("==>>  更新下载  globalProcess  taskId:$taskId  progress:$per")
                    // per is scaled by 100 and truncated, so 0.257 gives 25.
                    val progress = (per*100).toInt()
                    // Only values at least 1 above the last forwarded one pass: 25 then 25.9
                    // (still 25) is skipped, and repeats or drops are skipped too, so each percent
                    // is reported at most once.
                    if (progress - lastProgress < 1) return
                    lastProgress = progress
                    mainScope.launch(Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadProgress(progress)
                        AppUpgradeHelper.getNotificationImpl()?.notifyProgress(progress = progress)
                    }
                }

                override fun singleSuccess(taskId: String, entity: DownloadEntity) {
                    Timber.d("==>>  更新下载  singleSuccess  taskId:$taskId")
                }

                override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {
                    Timber.e("==>>  更新下载  singleFail  taskId:$taskId  ${e.message}")
                }

                override fun globalSuccess(taskId: String, successList: MutableList<DownloadInfo>) {
                    Timber.d("==>>  更新下载  globalSuccess  taskId:$taskId  ${GsonUtils.toJson(successList)}")
                    mainScope.launch (Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadResult(200)
                        AppUpgradeHelper.getNotificationImpl()?.notifyProgress(progress = 100)
                        // Resumes only after listeners have received 200 and the notification
                        // shows 100, so the caller sees true after both.
                        cont.resume(true)
                    }
                }

                override fun globalFail(
                    taskId: String,
                    e: Exception,
                    successList: MutableList<DownloadInfo>?,
                    failList: MutableList<DownloadInfo>?
                ) {
                    currentTaskId = null
                    Timber.e("==>>  更新下载  globalFail taskId:$taskId  error:$e  ${GsonUtils.toJson(failList)}")
                    mainScope.launch(Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadResult(400)
                        // Failure reaches the caller as a thrown exception, not as false.
                        cont.resumeWithException(Throwable("下载失败"))
                    }
                }

                override fun onStart() {
                    Timber.d("==>>  更新下载  onStart  开始下载")
                    mainScope.launch(Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadBegin()
                    }
                }
            })

        }
    }

    override fun cancelDownload() {
        // Does nothing before the first start or after globalFail has cleared the id.
        currentTaskId?.let { JDownloader.cancelDownload(it) }
    }

}
