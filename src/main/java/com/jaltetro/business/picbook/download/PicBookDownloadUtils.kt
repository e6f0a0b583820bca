/*
 * Runs picture-book downloads through one process-wide listener. joinDownload adds an entity to a
 * shared list and passes its URLs to DownloadHelper, which reports back here by task id. Every
 * result goes through emitDownload. It maps the task id to a book id, stores the progress on the
 * entity, unzips finished zip books by type and publishes a (bookId, progress) pair on a shared
 * flow, with null meaning failure. Failures wait behind a single network-error dialog, and
 * getPicBookProgress answers from the list first, then from files on disk.
 */
package com.jaltetro.business.picbook.download

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.business.picbook.PicBookResUtils
import com.jaltetro.business.picbook.book.isNewSherlock
import com.jaltetro.business.picbook.book.isOldSherlock
import com.jaltetro.business.picbook.database.entry.PictureBookDB
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object PicBookDownloadUtils : DownloadListener {

    /**
     * Read only by canJoinDownload; joinDownload itself does not compare the list size with it.
     */
    const val MaxDownloadCount = 5
    private val mainScope by lazy { MainScope() }

    /**
     * 下载进度flow
     * Pair<bookId, process>
     * bookId:
     *      绘本id
     * process 代表进度：
     * null 下载失败
     * 0-100 下载进度
     *
     */
    private val downloadStatus: MutableSharedFlow<Pair<Int?, Int?>> = MutableSharedFlow()

    /**
     * 获得下载进度
     */
    fun downloadFlow(): SharedFlow<Pair<Int?, Int?>> {
        // The flow is created with no replay and no buffer, so collectors see only pairs emitted
        // after they subscribe, and emit suspends until every current collector takes the value.
        return downloadStatus.asSharedFlow()
    }

    //发送ui展示的下载进度pair
    private fun emitDownloadProcess(
        taskId: String,
        data: Pair<Int?, Int?>,
        removeEntity: Boolean
    ) {
        // Removal follows the emit inside the same coroutine, so until the pair is delivered,
        // getPicBookProgress still finds the entity and returns its final 100 or null.
        mainScope.launch(Dispatchers.IO) {
            downloadStatus.emit(data)
            if (removeEntity) {
                removeDownloadEntity(taskId)
            }
        }
    }


    /**
     * 下载列表
     */
    private val downloadList = mutableListOf<PicBookDownloadEntity>()

    /**
     * 是否可以加入下载列表
     * 最多只可以允许5个绘本同时下载
     */
    val canJoinDownload: Boolean
        get() = synchronized(downloadList) { downloadList.size < MaxDownloadCount }

    /**
     * 加入下载
     */
    fun joinDownload(download: PicBookDownloadEntity) {
        Timber.i("准备加入下载列表：$download")
        // Entities are matched by bookId, so a second request for a book already in the list
        // starts no second download.
        if (!addDownloadEntity(download)) return

        Timber.i("成功加入下载列表：$download")
        // This object is the listener, and every later callback carries this same taskId, which
        // emitDownload maps back to the entity.
        DownloadHelper.download(
            download.taskId,
            download.sourceUrls,
            PicBookResUtils.picBookZipPath,
            this
        )
    }

    /**
     * 下载开始
     */
    override fun downloadStart() {
        Timber.i("开始下载 >>>>>>>>>>")
    }

    /**
     * 下载成功
     * @param taskId String
     * @param downloadedList List<DownloadResponse>
     */
    override fun downloadSuccess(taskId: String, downloadedList: List<DownloadResponse>) {
        Timber.i("下载成功  >>>  taskId >> $taskId")
        Timber.i("下载成功  >>>  $downloadedList")
        // Completion is reported only here as 100, which leads emitDownload to unzip the book and
        // remove its entity.
        emitDownload(taskId, 100)
    }


    /**
     * 下载进度
     * @param taskId String
     * @param progress Double
     */
    override fun downloadProgress(taskId: String, progress: Double) {
        // For example, progress 0.37 gives 37, and 37 % 4 is 1, so it is dropped, while 0.40 gives
        // 40 and is emitted. A value of 100 is skipped so that the unzip runs once, from
        // downloadSuccess.
        val pp = (progress * 100).toInt()
        if (pp == 100) return
        if (pp % 4 != 0) return
        Timber.i("下载进度:$pp%")
        emitDownload(taskId, pp)
    }


    /*
     * 下载失败
     * @param taskId String
     * @param reason String
     */
    override fun downloadFail(taskId: String, reason: String) {
        Timber.e("下载失败 taskId >>> $taskId reason >>> $reason")

        // No failure is emitted yet; the outcome waits on the dialog below.
        showNetErrorDialog(taskId, reason)
    }

    /**
     * Task ids waiting on the open dialog; a non-empty list means a dialog is already showing. It
     * is used without a lock.
     */
    private val retryDownloadList = mutableListOf<String>()

    /**
     * 弹出网络错误弹窗
     */
    private fun showNetErrorDialog(taskId: String, errorInfo: String) {
        //如果曾经弹窗，则加入重试列表，不弹出
        if (retryDownloadList.isNotEmpty()) {
            retryDownloadList.add(taskId)
            Timber.i("加入下载重试list 已有弹窗 >>>  $retryDownloadList")
            return
        }

        //如果没有弹窗，先将其加入重试列表再弹出
        //获得顶部activity
        val topActivity = ActivityUtils.getTopActivity()
        // With no AppCompatActivity there is no fragment manager for the dialog, so the task fails
        // at once and is not queued.
        if (topActivity !is AppCompatActivity) {
            emitDownload(taskId, null)
            Timber.e("绘本下载失败 ==>  showNetErrorDialog  topActivity is not AppCompatActivity")
            return
        }

        // The id is queued before the dialog is shown, so failures that arrive while it is open
        // join this dialog instead of opening another.
        retryDownloadList.add(taskId)
        Timber.i("加入下载重试list 无弹窗 >>>  $retryDownloadList")

        val fragmentManager = topActivity.supportFragmentManager
        NetErrorDialog.show(
            fragmentManager,
            "PicBookDownloadUtils",
            errorInfo,
            null,
            null,
            {
                // This callback reports every queued task as failed, which also removes their
                // entities from the download list.
                retryDownloadList.forEach {
                    emitDownload(it, null)
                }
                retryDownloadList.clear()
            },
            null,
            {
                Timber.i("下载任务重试")
                // This callback restarts every queued task, then empties the queue so the next
                // failure can show a new dialog.
                retryDownloadList.forEach {
                    reDownload(it)
                }
                retryDownloadList.clear()
            }
        )
    }

    /**
     * 重试
     */
    private fun reDownload(taskId: String) {
        val bookId = taskId.getBookId()
        // A task that cannot be traced to a book id, or to an entity in the list, cannot be
        // rebuilt, so it is reported as failed.
        if (bookId == null) {
            Timber.e("bookId == null  >>>  $taskId")
            emitDownload(taskId, null)
            return
        }

        // The copy is taken before removal so it outlives removeDownloadEntity. Without the
        // removal, the duplicate check in joinDownload would reject it.
        val dEntity = getDownloadEntity(bookId)?.copy()
        if (dEntity == null) {
            Timber.e("dEntity == null  >>>  $taskId")
            emitDownload(taskId, null)
            return
        }

        //先删除下载列表中该任务
        removeDownloadEntity(taskId)
        //再添加该任务
        joinDownload(dEntity)
    }


    /**
     * 发送下载进度
     */
    private fun emitDownload(taskId: String, p: Int?) {
        Timber.i("emitDownload  >>>  task:$taskId  p:$p%")
        //找出taskId对应的dEntity
        val bookId = taskId.getBookId() ?: return

        val dEntity = getDownloadEntity(bookId)
        if (dEntity == null) {
            //下载列表中不存在该任务，直接return
            Timber.e("未找到下载任务  >>>  $taskId")
            return
        }

        // The progress is stored on the shared entity first, so getPicBookProgress returns it even
        // before the flow delivers it.
        dEntity.process = p
        if (dEntity.process == null) {
            Timber.e("process == null  >>>  $taskId")
            emitDownloadProcess(taskId, Pair(dEntity.bookId, null), true)
            return
        }

        // Below 100 the entity stays in the list, because more callbacks will arrive.
        if (dEntity.process!! < 100) {
            //下载进度尚未完成，不需要移除
            emitDownloadProcess(taskId, Pair(dEntity.bookId, dEntity.process), false)
            return
        }

        //进度完成==就需要开始解压了
        if (dEntity.isZip()) {
            val res: Boolean = if (dEntity.bookType.isOldSherlock()) {
                Timber.i("下载完成 老识字绘本 >>> ")
                //此处需要zip的文件名，oss地址
                PicBookResUtils.unzipOldPicBook(dEntity.bookId, dEntity.oldPictureBookId, dEntity.ossUrl)
            } else if (dEntity.bookType.isNewSherlock()) {
                Timber.i("下载完成 新识字绘本 >>> ")
                //此处需要路径名，oss地址
                PicBookResUtils.unzipNewPicBook(dEntity.bookId, dEntity.rootPathFile, dEntity.ossUrl)
            } else {
                false
            }

            // A failed unzip emits null and removes the entity, so getPicBookProgress then falls
            // back to the disk check.
            if (!res) {
                //如果解压出错，返回null
                emitDownloadProcess(taskId, Pair(dEntity.bookId, null), true)
                Toast.showError("绘本解压失败")
                return
            }
        }

        emitDownloadProcess(taskId, Pair(dEntity.bookId, 100), true)
    }

    /**
     * 获得下载实体
     */
    private fun getDownloadEntity(pictureBookId: Int): PicBookDownloadEntity? {
        // This lock is reentrant, so addDownloadEntity can call this method while it already holds
        // the lock.
        return synchronized(downloadList) { downloadList.firstOrNull { it.bookId == pictureBookId } }
    }

    /**
     * 添加下载实体
     *
     * @return 返回true 成功加入下载列表
     */
    private fun addDownloadEntity(download: PicBookDownloadEntity): Boolean = synchronized(downloadList) {
        var res = false
        if (null == getDownloadEntity(download.bookId)) {
            downloadList.add(download)
            Timber.i("addDownloadEntity  长度 >>>  ${downloadList.size}")
            res = true
        } else {
            Timber.e("已经存在下载任务：${download.bookId}")
        }
        res
    }

    /**
     * 移除下载完成实体
     */
    private fun removeDownloadEntity(taskId: String) {
        Timber.i("removeDownloadEntity  taskId >>> $taskId")
        //先找出taskId对应的dEntity
        val bookId = taskId.getBookId() ?: return
        synchronized(downloadList) {
            // Every entry with this bookId is removed, not just the first.
            downloadList.removeIf {
                it.bookId == bookId
            }
        }
        // The size is read outside the lock and is used for logging only.
        Timber.i("removeDownloadEntity  长度 >>>  ${downloadList.size}")
    }


    /**
     * 获得绘本进度数据
     */
    fun getPicBookProgress(
        pictureBookDB: PictureBookDB,
        userBookData: UserBookDataEntry.Data?
    ): Int? {

        Timber.i("getPicBookProgress  >>>>>>>>>>>>>>>>>>>>>")
        //在下载列表中，直接返回下载进度
        val dEntity = getDownloadEntity(pictureBookDB.id)
        // A book still in the download list reports its stored process, even when that is 100 or
        // null awaiting removal.
        if (dEntity != null) {
            Timber.i("下载列表中存在该任务 >>> ${dEntity.process}%")
            return dEntity.process
        }

        //再去判断是否存在解压好的绘本
        return if (pictureBookDB.getBookType().isNewSherlock()) {
            getNewSherlockPicBookProgress(pictureBookDB)
        } else if (pictureBookDB.getBookType().isOldSherlock()) {
            getOldSherlockPicBookProgress(pictureBookDB, userBookData)
        } else {
            Timber.e("获取绘本基本数据出错")
            null
        }
    }


    private fun getOldSherlockPicBookProgress(
        pictureBookDB: PictureBookDB,
        userBookData: UserBookDataEntry.Data?
    ): Int? {
        Timber.i("查询绘本进度  >>>>>>>>>>>>>>>>>>>>> getOldSherlockPicBookProgress ")

        val id = pictureBookDB.oldPictureBookId
        // Missing book resources mean the book is treated as not downloaded.
        if (!PicBookResUtils.oldPicBookExist(
                pictureBookDB.id,
                id,
                pictureBookDB.getPictureBookUrlAndroidOssUrl()
            )
        ) {
            //不存在
            return null
        }

        //存在，则再判断录音文件是否存在
        val errRecordBook = userBookData?.record?.firstOrNull {
            //找到不存在的文件
            !FileUtils.isFileExists(PicBookResUtils.picBookRecordPath + "/" + it.fileName)
        }

        Timber.i("录音文件查找结果  >>>  ${errRecordBook?.fileName}")
        if (errRecordBook != null) {
            //绘本依赖的录音资源存在不同
            Timber.i("绘本录音文件不存在不相同  id >>>  $id  fileName >>>  ${errRecordBook.fileName}")
            return null
        }

        //绘本资源存在且相同，则展示已完成
        return 100
    }

    private fun getNewSherlockPicBookProgress(pictureBookDB: PictureBookDB): Int? {
        Timber.i("查询绘本进度  >>>>>>>>>>>>>>>>>>>>> getNewSherlockPicBookProgress ")
        //新识字绘本只判断绘本资源是否存在
        val rootPathFile = pictureBookDB.getRootPathFile()
        // New books check only their resources, not record files.
        return if (PicBookResUtils.newPicBookExist(pictureBookDB.id, rootPathFile, pictureBookDB.getPictureBookUrlAndroidOssUrl())) {
            //存在的时候，下载完成
            100
        } else {
            null
        }
    }

}
