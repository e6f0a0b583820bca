/*
 * Tracks word-resource downloads keyed by word id and starts each one through DownloadHelper, with
 * this object as the listener. It republishes progress as (wordId, phase, progress) triples on a
 * shared flow. Listener callbacks go through emitDownload, which stores progress on the entity
 * and, once progress reaches 100, unzips the main archive and the optional sentence archive. It
 * then emits a final 100 or null and removes the entity on an IO coroutine. Failures queue task
 * ids behind one NetErrorDialog, whose close or retry button then settles every queued task.
 */
package com.jaltetro.business.wordslib.download

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.business.wordslib.WordsResUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object WordDownloadUtils : DownloadListener {

    /**
     * Created lazily on first emission; every launch from it switches to Dispatchers.IO.
     */
    private val mainScope by lazy { MainScope() }

    // 最大并发下载量
    const val MaxDownloadCount = 5

    /*
      * 下载状态流
      * 消费方可在任意生命周期监听该SharedFlow当前下载状态
         * wordId , phase, process
      * */
    internal val downloadStatus = MutableSharedFlow<Triple<Int?, Int?, Int?>>()
    /**
     * The flow is built with default arguments, so it has no replay: a collector sees only triples
     * emitted after it subscribes, and a null third value means the task ended without success.
     */
    fun downloadFlow(): SharedFlow<Triple<Int?, Int?, Int?>> = downloadStatus.asSharedFlow()

    /*
    * 下载实体列表
    * */
    private val downloadList = mutableListOf<WordDownloadEntity>()

    /*
    * 可加入下载
    * */
    val canJoinDownload: Boolean
        get() = synchronized(downloadList) { downloadList.size <= MaxDownloadCount }

    /*
    * 发送下载进度
    * 若最终发送进度100或null  则移除下载任务
    * */
    private fun emitDownloadProcess(
        taskId: String,
        data: Triple<Int?, Int?, Int?>,
        removeEntity: Boolean
    ) {
        // Emitting and removing run in the same coroutine, so the entity stays findable by
        // getWordProgress until its final triple has been emitted.
        mainScope.launch(Dispatchers.IO) {
            downloadStatus.emit(data)
            if (removeEntity) {
                removeDownloadEntity(taskId)
            }
        }
    }

    /*
     * 发射下载进程
     * */
    internal fun emitDownload(taskId: String, progress: Int?) {
        Timber.i("emitDownload  >>>  task:$taskId  p:$progress%")
        // When getWordId yields null, nothing is stored or emitted and the call ends silently.
        taskId.getWordId()?.let { wordId ->
            getDownloadEntity(wordId)?.apply {
                // Progress is stored before branching, so getWordProgress reports the latest value
                // even before the emission coroutine runs.
                this.process = progress
                // 若下载状态保存后为null    则移除此任务（清除任务）
                if (this.process == null) {
                    Timber.e("process == null  >>>  $taskId")
                    emitDownloadProcess(taskId, Triple(wordId, phase, null), true)
                    return
                }
                // 若下载状态未结束
                if (this.process!! < 100) {
                    // For example, downloadProgress(0.3) arrives here as 30 and emits (wordId,
                    // phase, 30) while keeping the entity.
                    emitDownloadProcess(taskId, Triple(wordId, phase, process), false)
                    return
                }
                // 若下载状态结束  解压文件
                Timber.i("下载完成  老识字、新识字   词卡 >>> ")
                // The last argument false selects the main word archive, and true below selects
                // the sentence-audio archive.
                var unzipWord = WordsResUtils.unzipWord(wordId, sourceOssUrl, phase, false)
                if (sentenceIsExist) {
                    Timber.i("有 词卡 扩展配音")
                    // The sentence unzip is evaluated before the && so that it runs even when the
                    // main unzip has already failed; the result is true only if both succeed.
                    unzipWord =
                        WordsResUtils.unzipWord(wordId, sentenceOssUrl!!, phase, true) && unzipWord
                }
                // 解压结束 移除此任务   发送此任务进程为100 或 null
                if (unzipWord) {
                    // Removal is requested in both outcomes, so a finished task, successful or
                    // not, leaves the list.
                    emitDownloadProcess(taskId, Triple(wordId, phase, 100), true)
                } else {
                    emitDownloadProcess(taskId, Triple(wordId, phase, null), true)
                    Toast.showError("字、词解压失败")
                }
            } ?: run {
                Timber.e("未找到下载任务  >>>  $taskId")
            }
        }
    }

    /**
     * addDownloadEntity calls this while already holding the same lock; JVM monitors are
     * reentrant, so this does not deadlock.
     */
    private fun getDownloadEntity(wordId: Int): WordDownloadEntity? =
        synchronized(downloadList) { downloadList.find { it.wordId == wordId } }

    /*
    * 加入下载实体列表
    * */
    private fun addDownloadEntity(download: WordDownloadEntity): Boolean = synchronized(downloadList) {
        // A second entity with an existing word id is rejected, so each word id has at most one
        // entry.
        var result = false
        val downloadEntity = getDownloadEntity(download.wordId)
        if (downloadEntity == null) {
            downloadList.add(download)
            result = true
            Timber.i("addDownloadEntity  长度 >>>  ${downloadList.size}")
        } else {
            Timber.e("已经存在下载任务：${download.wordId}")
        }
        result
    }

    /*
    * 移除下载实体   （任务结束时移除）
    * */
    internal fun removeDownloadEntity(taskId: String) {
        Timber.i("removeDownloadEntity  taskId >>> $taskId")
        taskId.getWordId()?.let { wordId ->
            synchronized(downloadList) {
                // Removal matches on word id, not task id, so any entry with that word id is
                // removed.
                downloadList.removeAll {
                    it.wordId == wordId
                }
            }
            Timber.i("removeDownloadEntity  长度 >>>  ${downloadList.size}")
        }
    }

    /*
    * 加入下载列表
    * */
    fun joinDownload(download: WordDownloadEntity) {
        Timber.i("准备加入下载列表：$download")
        // A rejected duplicate returns before DownloadHelper is called, so no second download
        // starts for that word.
        if (!addDownloadEntity(download)) {
            return
        }
        Timber.i("成功加入下载列表")
        // Passing this as the listener routes every callback for the task back into this object.
        DownloadHelper.download(
            download.taskId,
            download.sourceDownloadList,
            "",
            this
        )
    }

    /*
    * 下载监听
    * */
    override fun downloadStart() {
        Timber.i("开始下载 >>>>>>>>>>")
    }

    override fun downloadSuccess(taskId: String, downloadedList: List<DownloadResponse>) {
        Timber.i("下载成功  >>>  taskId >> $taskId")
        Timber.i("下载成功  >>>  $downloadedList")

        emitDownload(taskId, 100)
    }

    override fun downloadFail(taskId: String, reason: String) {
        Timber.e("下载失败 taskId >>>$taskId reason >>> $reason")
        showNetErrorDialog(taskId, reason)
    }

    override fun downloadProgress(taskId: String, progress: Double) {
        // Only multiples of 10 below 100 are forwarded. For example, 0.57 becomes 57 and is
        // dropped, and 0.999 becomes 99 and is dropped. 1.0 becomes 100 and returns early, because
        // completion comes through downloadSuccess.
        val p = (progress * 100).toInt()
        if (p == 100) return
        if (p % 10 == 0) {
            Timber.i("下载进度:$p%")
            emitDownload(taskId, p)
        }
    }

    /*
     * 待重试实体数据列表
     * */
    internal val retryDownloadList = mutableListOf<String>()

    /*
    * 常规弹窗
    * */
    private fun showNetErrorDialog(taskId: String, errorInfo: String) {
        // 若待重试列表中存在重试实体   直接将此任务加入列表
        if (retryDownloadList.isNotEmpty()) {
            // A non-empty list means a dialog is already showing, so later failures only queue and
            // are settled by that dialog's buttons.
            retryDownloadList.add(taskId)
            Timber.i("加入下载重试list 已有弹窗 >>>  $retryDownloadList")
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        // 若顶层Activity不是AppCompatActivity  则结束此任务
        if (topActivity == null || topActivity !is AppCompatActivity) {
            // With no AppCompatActivity to host the dialog, the task is ended at once with null
            // progress, which removes its entity.
            emitDownload(taskId, null)
            Timber.e("绘本下载失败 ==>  showNetErrorDialog  topActivity is not AppCompatActivity")
            return
        }
        retryDownloadList.add(taskId)
        Timber.i("加入下载重试list 无弹窗 >>>  $retryDownloadList")
        // Both callbacks apply their action to every queued id, then clear the list, so the next
        // failure opens a new dialog.
        NetErrorDialog.show(
            topActivity.supportFragmentManager,
            "WordDownloadUtils",
            errorInfo,
            onClickClosed = {
                retryDownloadList.forEach { taskId -> emitDownload(taskId, null) }
                retryDownloadList.clear()
            },
            onClickRetry = {
                Timber.i("下载任务重试")
                retryDownloadList.forEach { taskId -> reDownload(taskId) }
                retryDownloadList.clear()
            }
        )
    }

    /*
    * 获取当前实体并重试下载
    * */
    internal fun reDownload(taskId: String) {
        val wordId = taskId.getWordId()
        if (wordId == null) {
            Timber.e("wordId == null  >>>  $taskId")
            emitDownload(taskId, null)
            return
        }
        // 重置状态
        val dEntity = getDownloadEntity(wordId)?.copy()
        // The copy is taken before removal so that the entity's data survive. Removing first frees
        // the word id, so joinDownload accepts the copy instead of rejecting it as a duplicate.
        if (dEntity == null) {
            Timber.e("dEntity == null  >>>  $taskId")
            emitDownload(taskId, null)
            return
        }
        // 重置之前的下载进度
        removeDownloadEntity(taskId)
        // 重新下载该任务
        joinDownload(dEntity)
    }

    /*
    * 获取字词下载进度
    * */
    fun getWordProgress(
        wordId: Int,
        sourceUrl: String,
        isWords: Boolean,
        sentenceUrl: String
    ): Int? {
        // The result is null when the task is neither in the list nor found already downloaded; an
        // entry in the list reports its stored progress, which may itself be null.
        var progress: Int? = null
        val downloadEntity = getDownloadEntity(wordId)
        if (downloadEntity != null) {
            progress = downloadEntity.process
            Timber.i("下载列表中存在该任务 >>> $progress%")
        } else {
            // 若下载列表中不存在该任务  检测字词资源是否已经下载
            if (WordsResUtils.wordResIsDownload(wordId, sourceUrl, isWords, sentenceUrl)) {
                // A finished download is reported as 100, the same value emitted for a successful
                // unzip.
                progress = 100
            }
        }
        return progress
    }

}
