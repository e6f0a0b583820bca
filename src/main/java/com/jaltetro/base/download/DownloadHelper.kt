/*
 * Wraps JDownloader so that each request becomes one MultiDownloadEntity task, and relays the
 * library's callbacks to the caller's DownloadListener through one shared MainScope. init must run
 * first: it stores the optional global success and failure hooks that every task's callbacks read,
 * then starts JDownloader. On overall success, the finished list passes through checkFile before
 * the listener and the global hook are told. On overall failure, a one-file task asks ResDomain
 * whether it may retry with another URL, and if so calls download again with fromRetry = true.
 * ResDomain entries are added when a first attempt starts and removed when the task ends, whether
 * in success, a failed check or a final failure.
 */
package com.jaltetro.base.download

import android.content.Context
import cn.ralneza.tools.jdownloader.JDownloader
import cn.ralneza.tools.jdownloader.callback.JDownloadCallback
import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.entity.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.exception.DownloadException
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.lib.filecheck.bean.CheckResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 使用JDownloader2.0下载文件
 */
object DownloadHelper {

    /**
     * Hooks shared by every task started from this object. They stay null until init supplies
     * them, and the ?.invoke calls below then skip them.
     */
    private var onGlobalFail: ((taskId: String, msg: String) -> Unit)? = null
    private var onGlobalSuccess: ((taskId: String) -> Unit)? = null

    /**
     * One scope for all tasks, never cancelled in this object. Every callback launches on
     * Dispatchers.Main, so listener methods run on the main thread whichever thread JDownloader
     * reports from.
     */
    private val scope = MainScope()


    /**
     * 初始化下载器
     *
     * @param context                应用上下文
     * @param onGlobalSuccess 全局任务下载完成回调
     * @param onGlobalFail    全局任务下载失败回调
     */
    fun init (
        context: Context,
        onGlobalSuccess: ((taskId: String) -> Unit)? = null,
        onGlobalFail: ((taskId: String, msg: String) -> Unit)? = null
    ) {
        // The hooks are stored before JDownloader.init, so they are in place before any download
        // can be started.
        this.onGlobalSuccess = onGlobalSuccess
        this.onGlobalFail = onGlobalFail
        JDownloader.init(context = context)
    }

    /**
     * 下载任务，taskId 为 "fileDir/fileName"
     *
     * @param sourceUrl 下载地址
     * @param fileDir 存储文件夹
     */
    fun download(sourceUrl: String, fileDir: String, fileName: String, downloadListener: DownloadListener, fromRetry: Boolean? = false) {
        // This path also serves as the task id. For example, fileDir "/res" and fileName "a.zip"
        // give taskId "/res/a.zip", so two downloads to the same target share one id.
        val filePath: String = "$fileDir/$fileName"
        val downEntity = DownloadEntity(
            url = sourceUrl,
            savePath = fileDir,
            fileName = fileName,
            filePath = filePath
        )
        val multiDownloadEntity = MultiDownloadEntity(
            taskId = filePath,
            downList = mutableListOf(downEntity)
        )
        JDownloader.startDownload(entity = multiDownloadEntity, object : JDownloadCallback {
            override fun globalSuccess(
                taskId: String,
                downList: MutableList<DownloadInfo>
            ) {
                // The integrity check runs before any success is reported. If it fails, the global
                // hook and the listener both get the same message, the ResDomain entry is dropped
                // and return@launch skips the success path.
                scope.launch(Dispatchers.Main) {
                    if (!checkFile(downList, downloadListener, taskId)) {
                        onGlobalFail?.invoke(taskId, "Download Error integrity check failed")
                        downloadListener.downloadFail(taskId, "Download Error integrity check failed")
                        ResDomain.removeDownloadEntry(taskId)
                        return@launch
                    }
                    onGlobalSuccess?.invoke(taskId)
                    // filePath is the reported path with a trailing slash, while fileDir is the
                    // folder the caller passed in, not one taken from the download info.
                    val list = downList.map { DownloadResponse(url = it.url, filePath = "${it.path}/", fileDir = fileDir, fileName = it.fileName, fileLength = it.length) }
                    downloadListener.downloadSuccess(taskId, list)
                    ResDomain.removeDownloadEntry(taskId)
                }
            }

            override fun globalProcess(taskId: String, per: Double) {
                scope.launch(Dispatchers.Main) {
                    downloadListener.downloadProgress(taskId, per)
                }
            }

            override fun onStart() {
                scope.launch(Dispatchers.Main) {
                    // Only the first attempt registers the task with ResDomain, and retries reuse
                    // that entry. A null fromRetry is also skipped, because the test is == false.
                    if (fromRetry == false){
                        ResDomain.addDownloadEntry(taskId = filePath, sourceUrl)
                    }
                    downloadListener.downloadStart()
                }
            }

            override fun globalFail(
                taskId: String,
                e: Exception,
                successList: MutableList<DownloadInfo>?,
                failList: MutableList<DownloadInfo>?
            ) {
                scope.launch(Dispatchers.Main) {
                    // The global failure hook fires on every failure, including one that is about
                    // to be retried.
                    onGlobalFail?.invoke(taskId, e.message ?: "")
                    val url = failList?.first()?.url
                    // The returned pair decides the outcome: the flag chooses between retrying and
                    // failing for good, and the URL is the one the retry will use.
                    val (canRetry, retryUrl) = ResDomain.checkAndGetResDomain(taskId, url)
                    if (canRetry){
                        Timber.i("单文件 域名切换，重试下载链接：$retryUrl")
                        // The retry starts a new JDownloader task with the same fileDir and
                        // fileName, and so the same taskId and listener. The 0.0 progress after it
                        // resets the listener's progress display.
                        download(sourceUrl = retryUrl!!, fileDir = fileDir, fileName = fileName, downloadListener = downloadListener, fromRetry = true)
                        downloadListener.downloadProgress(taskId, 0.0)
                    }else{
                        Timber.i("单文件 域名切换，重试下载链接失败，返回错误信息：${e.message}")
                        downloadListener.downloadFail(taskId, e.message ?: "Download Error can not retry")
                        ResDomain.removeDownloadEntry(taskId)
                    }
                }
            }

            // In this single-URL form, per-file events are only logged and the listener hears only
            // task-level events.
            override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {
                Timber.e("单文件  >>  singleFail  taskId:$taskId  entity:${GsonUtils.toJson(entity)}  e:$e")
            }

            override fun singleSuccess(taskId: String, entity: DownloadEntity) {
                Timber.i("单文件  >>  singleSuccess  taskId:$taskId  entity:${GsonUtils.toJson(entity)}")
            }

        })
    }

    /**
     * 下载任务
     *
     * @param fileDir 存储文件夹
     */
    fun download(
        taskId: String,
        sourceUrls: List<DownloadRequest>,
        fileDir: String,
        downloadListener: DownloadListener,
        fromRetry: Boolean? = false
    ) {
        // A request's own filePath overrides fileDir as its save folder, and a null filePath falls
        // back to fileDir.
        val downList = sourceUrls.map {
            DownloadEntity(url = it.url, savePath = it.filePath?:fileDir, fileName = it.fileName)
        }
        val multiDownloadEntity = MultiDownloadEntity(
            taskId = taskId,
            downList = downList
        )

        // An empty list fails at once, before JDownloader is called, so the listener gets
        // downloadFail without any downloadStart.
        if (downList.isEmpty()) {
            downloadListener.downloadFail(taskId, "Download Error no url")
            Timber.e("没有下载任务")
            return
        }



        // Only one-file tasks register with ResDomain and may retry, and checkFile likewise
        // inspects only one-entry lists.
        val singleCheckMode = downList.size == 1

        JDownloader.startDownload(entity = multiDownloadEntity, object : JDownloadCallback {
            override fun globalSuccess(
                taskId: String,
                downList: MutableList<DownloadInfo>
            ) {
                scope.launch(Dispatchers.Main) {
                    if (!checkFile(downList, downloadListener, taskId)) {
                        onGlobalFail?.invoke(taskId, "Download Error integrity check failed")
                        downloadListener.downloadFail(taskId, "Download Error integrity check failed")
                        ResDomain.removeDownloadEntry(taskId)
                        return@launch
                    }
                    onGlobalSuccess?.invoke(taskId)
                    val list = downList.map { DownloadResponse(url = it.url, filePath = "${it.path}/", fileDir = fileDir, fileName = it.fileName, fileLength = it.length) }
                    downloadListener.downloadSuccess(taskId, list)
                    ResDomain.removeDownloadEntry(taskId)
                }
            }


            override fun globalProcess(taskId: String, per: Double) {
                scope.launch(Dispatchers.Main) {
                    downloadListener.downloadProgress(taskId, per)
                }
            }

            override fun onStart() {
                scope.launch(Dispatchers.Main) {
                    // The entry is keyed by the caller's taskId and the first request's URL.
                    if (fromRetry == false && singleCheckMode){
                        ResDomain.addDownloadEntry(taskId = taskId, downList.first().url)
                    }
                    downloadListener.downloadStart()
                }
            }

            override fun globalFail(
                taskId: String,
                e: Exception,
                successList: MutableList<DownloadInfo>?,
                failList: MutableList<DownloadInfo>?
            ) {
                scope.launch(Dispatchers.Main) {
                    onGlobalFail?.invoke(taskId, e.message ?: "")
                    // A failure in a task with more than one file is final: it is reported and its
                    // ResDomain entry is removed, with no domain retry.
                    if (!singleCheckMode){
                        downloadListener.downloadFail(taskId, e.message ?: "Download Error single file")
                        ResDomain.removeDownloadEntry(taskId)
                        return@launch
                    }
                    val url = failList?.first()?.url
                    val (canRetry, retryUrl) = ResDomain.checkAndGetResDomain(taskId, url)
                    if (canRetry){
                        Timber.i("多文件 域名切换，重试下载链接：$retryUrl")
                        // The new request keeps the original file name and folder and swaps only
                        // the URL. It is started under the same taskId, so the listener keeps
                        // following one id.
                        val newRequest = DownloadRequest(retryUrl!!, sourceUrls.first().fileName, sourceUrls.first().filePath)
                        download(taskId = taskId, sourceUrls = listOf(newRequest), fileDir = fileDir, downloadListener = downloadListener, fromRetry = true)
                        downloadListener.downloadProgress(taskId, 0.0)
                    }else{
                        Timber.i("多文件 域名切换，重试下载链接失败，返回错误信息：${e.message}")
                        downloadListener.downloadFail(taskId, e.message ?: "Download Error many file")
                        ResDomain.removeDownloadEntry(taskId)
                    }
                }

            }

            override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {
                Timber.e("多文件 >> JDownloader singleFail  taskId:$taskId  entity:${GsonUtils.toJson(entity)}  e:$e")
                // The id passed on is entity.taskId rather than the callback's taskId parameter.
                downloadListener.downloadSingleFail(entity.taskId, e.message?: "")
            }

            override fun singleSuccess(taskId: String, entity: DownloadEntity) {
                Timber.i("多文件 >> JDownloader singleSuccess  taskId:$taskId  entity:${GsonUtils.toJson(entity)}")
                downloadListener.downloadSingleSuccess(entity.taskId)
            }

        })
    }

    /**
     * 下载完成后校验文件，只校验单文件，校验失败时删除文件并返回false
     *
     * @param downList 下载完成的列表
     */
    private fun checkFile(
        downList: MutableList<DownloadInfo>,
        downloadListener: DownloadListener,
        taskId: String
    ): Boolean {
        Timber.i("校验文件完整性checkFile >>> ")
        // Lists with zero or several entries skip the check and count as passed.
        if (downList.size == 1) {
            val downloadInfo = downList[0]
            val filePath = "${downloadInfo.path}/${downloadInfo.fileName}"
            if (!FileUtils.isFileExists(filePath)) {
                Timber.e("下载的文件居然不存在 >> $downloadInfo")
                return true
            }

            // An exception during the check is logged and treated as CheckResult.NO, which does
            // not fail the download.
            val checkResult = runCatching {
                FileCheckV2.integrityCheckWithUrl(downloadInfo.url, filePath)
            }
            checkResult.exceptionOrNull()?.let {
                Timber.e("单文件 校验出现异常 >>> $it")
            }
            val result = if (checkResult.isFailure) {
                CheckResult.NO
            } else {
                checkResult.getOrNull()
            }
            Timber.i("单文件 校验结果 >>> $result")
            // Only ERR counts as a failure: the file is deleted and false makes the caller report
            // an integrity failure. NO, an exception, or any other result leaves the file in place
            // and returns true.
            if (result == CheckResult.ERR) {
                Timber.e("checkFile校验失败 >> $downloadInfo")
                FileUtils.delete(filePath)
                return false
            }
        }
        return true
    }
}
