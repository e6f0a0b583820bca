/*
 * Runs groups of file downloads. dispatchDownload drops entries whose URL is already being
 * fetched, then multiDownload checks each file's database record, reports already present files at
 * once, and submits a DownloadTask for each remaining file to the shared download executor. A task
 * that asks for block mode is split by splitBlockTask into one task per block; the blocks are
 * merged once every block record is finished. Per-pass maps hold each file's state, 0 until it
 * settles. checkGlobalDownloadFinish ends each pass once and retries while the group's count
 * lasts. init must run first, or database steps are skipped.
 */
package cn.ralneza.tools.jdownloader.manager

import android.content.Context
import android.util.Log

import cn.ralneza.tools.jdownloader.cache.DownloadDBHelper
import cn.ralneza.tools.jdownloader.callback.JDownloadCallback
import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.entity.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.executor.DownloadExecutor
import cn.ralneza.tools.jdownloader.exception.DownloadException
import cn.ralneza.tools.jdownloader.factory.DownloadTaskFactory
import cn.ralneza.tools.jdownloader.task.DownloadTask
import cn.ralneza.tools.jdownloader.util.BlockUtil
import cn.ralneza.tools.jdownloader.util.FileUtil
import cn.ralneza.tools.jdownloader.util.ProcessUtil

import java.io.File
import java.math.BigDecimal
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * 下载流程管理
 */
object DownloadManager {

    private const val TAG = "DownloadManager"

    /**
     * Put into a pass's state map with putIfAbsent, so only the first caller that sees every file
     * finished runs the group completion; its value 1 is nonzero, so it never makes
     * checkAllProcessFinish return false.
     */
    private const val PASS_FINISHED_KEY = "#pass_finished"

    /**
     * Timeouts in seconds for the OkHttp builders; reads allow 120 s, twelve times the connect and
     * write limits.
     */
    private const val TIMEOUT_CONNECT = 10L

    private const val TIMEOUT_WRITE = 10L

    private const val TIMEOUT_READ = 120L

    /**
     * Null until init; getDownloadDBHelper returns null while it is, so every database step
     * written as getDownloadDBHelper()?. is skipped.
     */
    private var context: Context? = null

    /**
     * Created on first use and shared by every group and block task.
     */
    private val factory by lazy {
        SingleDownloadTaskFactory()
    }

    /** group记录,用来管理组任务 map<taskId,list<task> */
    private val taskManageMap by lazy {
        // Each pass replaces the group's list with a fresh one; a finished pass or a cancel
        // removes the entry. checkDownloadList reads the URLs of all listed tasks to skip repeats.
        ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadTask>>()
    }

    /** group进度记录,保证回调给外部的组进度只增不减 */
    private val processManageMap by lazy {
        // Reset to 0.0 when a pass finishes, so a retry pass can report progress again from the
        // start.
        ConcurrentHashMap<String, Double>()
    }

    /** 重试次数保留 */
    private val retryTimeMap by lazy {
        // Set to 3 on dispatch; 3 is read as the first pass, and 0 or less as no retries left.
        ConcurrentHashMap<String, Int>()
    }

    /**
     * Set by init; getDownloadClient falls back to a fresh default client while it is null.
     */
    private var okHttpClient: OkHttpClient? = null



    /**
     * Keeps the application context rather than the caller's, since this object outlives any
     * single component. The client uses only HTTP/1.1, retries failed connections, and caps a
     * whole call at two minutes on top of the per-phase timeouts.
     */
    internal fun init(context: Context) {
        this.context = context.applicationContext
        okHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .callTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    internal fun getDownloadDBHelper(): DownloadDBHelper? {
        // Returns null before init, which callers treat as having no database.
        return context?.run {
            DownloadDBHelper.getInstance(this)
        }
    }

    @JvmStatic
    internal fun getDownloadClient(): OkHttpClient {
        // Before init this builds a new client on every call, with the same protocol and per-phase
        // timeouts but no overall call timeout.
        return okHttpClient ?: OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .build()
    }


    /**
     * Runs on the work executor, so the caller returns at once; if workExecutor is null nothing is
     * queued. The retry count is set to 3 before the first pass, and later code reads that value
     * as the first pass.
     */
    internal fun dispatchDownload(multiDownloadEntity: MultiDownloadEntity, callback: JDownloadCallback) {
        DownloadExecutor.workExecutor?.execute {
            checkDownloadList(multiDownloadEntity.downList)?.apply {
                retryTimeMap[multiDownloadEntity.taskId] = 3
                multiDownload(multiDownloadEntity, this, callback)
            }
        }
    }

    /**
     * Returns a copy of tasks without any entry whose URL matches a task held in taskManageMap
     * under any group. Repeats within the incoming list are kept. Example: with a.zip running in
     * group G1, a new group asking for a.zip and b.zip gets back only b.zip.
     */
    private fun checkDownloadList(tasks: List<DownloadEntity>): List<DownloadEntity> {
        val list = tasks.toMutableList()
        // No task is held, so no URL can clash.
        if (taskManageMap.size == 0) {
            return list
        }
        val mutableSetOf = mutableSetOf<String>()
        // map is used only for its side effect of filling the URL set.
        taskManageMap.values.map { subList ->
            subList.map { downloadTask ->
                with(downloadTask.downloadInfo) {
                    mutableSetOf.add(url)
                }
            }
        }
        val iterator = list.iterator()

        while (iterator.hasNext()) {
            val single = iterator.next()
            if (mutableSetOf.contains(single.url)) {
                iterator.remove()
                Log.i(TAG, "resource is downloading,url = ${single.url}")
            }
        }

        return list
    }


    /**
     * Runs one pass over downloadList and returns the group id. Each pass gets fresh progress,
     * state, success and fail collections and a new task list in taskManageMap, so callbacks from
     * one pass write only to that pass's collections.
     */
    private fun multiDownload(
        multiDownloadEntity: MultiDownloadEntity,
        downloadList: List<DownloadEntity>,
        callback: JDownloadCallback
    ): String {
        val taskId = multiDownloadEntity.taskId
        //下载远程资源文件操作
        val retryTime = retryTimeMap[taskId]
        // onStart fires only on the first pass; retry passes run with the count at 2, 1 or 0.
        if (retryTime != null && retryTime == 3) {
            //首次下载(尚未重试)时回调开始通知
            callback.onStart()
        }

        val processMap = ConcurrentHashMap<String, Double>()
        val downloadStateMap = ConcurrentHashMap<String, Int>()
        val successList = CopyOnWriteArrayList<DownloadInfo>()
        val failList = CopyOnWriteArrayList<DownloadInfo>()
        // Every file starts at progress 0.0 and state 0, so the group cannot count as finished
        // until each file's state has been set.
        downloadList.map {
            processMap[it.taskId] = 0.0
            downloadStateMap[it.taskId] = 0
        }
        val downloadTaskList = CopyOnWriteArrayList<DownloadTask>().apply {
            taskManageMap[taskId] = this
        }

        downloadList.map { entity ->
            //先检测数据库中的数据状态并获取已经下载了的文件长度
            var dataInfo = getDownloadDBHelper()?.findDownloadInfoByUrl(
                entity.url,
                entity.savePath,
                entity.fileName
            )

            // With no record yet, a new one with id 0 is built and stored; the !! below only
            // restates that dataInfo was just assigned.
            if (dataInfo == null) {
                dataInfo =
                    DownloadInfo(0, entity.url, entity.savePath, entity.fileName)
                //数据库中没有记录,直接保存记录
                getDownloadDBHelper()?.insertDownloadInfoList(mutableListOf(dataInfo!!))
            } else if (dataInfo.status == 1) {
                // A status-1 record counts as done only if the file still exists at
                // savePath/fileName; otherwise the file falls through and is downloaded again.
                val success = File(entity.savePath + "/" + entity.fileName).exists()
                //证明下载完成了,并且文件在本地存在
                if (success) {

                    // singleSuccess fires only on the first pass, so a file found finished on a
                    // retry pass is not announced again.
                    if (retryTimeMap[taskId] == 3) {
                        callback.singleSuccess(taskId, entity)
                    }

                    //证明文件已经下载了,直接添加到下载成功的集合中
                    successList.add(dataInfo!!)
                    // State is keyed by the entity's own taskId, not the group id; entities with
                    // the same taskId share one slot. Progress is then reported as length of
                    // length, i.e. complete.
                    downloadStateMap[entity.taskId] = 1
                    //本地已经存在文件了,直接返回文件的进度
                    callbackDownloadProgress(
                        taskId,
                        entity,
                        dataInfo!!.length,
                        dataInfo!!.length,
                        processMap,
                        callback
                    )
                    // Checked here too, because a group whose files are all present never gets a
                    // downloadFinish callback to trigger the check.
                    checkGlobalDownloadFinish(
                        downloadStateMap,
                        failList,
                        callback,
                        multiDownloadEntity,
                        successList,
                        downloadList
                    )
                    // Skips task creation for this file only; the loop goes on with the next
                    // entity.
                    return@map
                }
            }

            val downloadTask = factory.createDownloadTask(entity,
                dataInfo!!, object : DownloadTask.SingleTaskCallback {
                    override fun progress(currentSize: Long, totalSize: Long) {
                        callbackDownloadProgress(
                            taskId, entity, currentSize, totalSize, processMap, callback
                        )
                    }

                    override fun downloadFinish(
                        info: DownloadInfo, entity: DownloadEntity
                    ) {
                        // The finished task leaves the group list first, so pause and resume no
                        // longer touch it.
                        removeTaskFromManageMap(taskId, info)
                        // Success is announced per file only on the first pass and failure only
                        // once the count is 0 or less, so a file that succeeds only on a retry
                        // pass gets neither single callback and its result reaches the caller only
                        // through the group callback.
                        if (entity.isSuccess) {
                            if (retryTimeMap[taskId] == 3) {
                                callback.singleSuccess(taskId, entity)
                            }
                            //下载成功
                            successList.add(info)
                            downloadStateMap[entity.taskId] = 1
                        } else {
                            //下载失败
                            if ((retryTimeMap[taskId] ?: 0) <= 0) {
                                callback.singleFail(
                                    taskId, entity, DownloadException(
                                        message = entity.err?.message,
                                        exception = entity.err
                                    )
                                )
                            }

                            failList.add(info)
                            downloadStateMap[entity.taskId] = 2
                        }

                        //检查组内所有任务是否都已结束
                        checkGlobalDownloadFinish(
                            downloadStateMap,
                            failList,
                            callback,
                            multiDownloadEntity,
                            successList,
                            downloadList
                        )
                    }

                    // splitBlockTask gets this pass's collections so the block callbacks can
                    // settle this file's state.
                    override fun block(info: DownloadInfo) {
                        //当整个文件大小数据超过指定字节时,需要使用分片下载模式
                        splitBlockTask(
                            multiDownloadEntity,
                            entity,
                            info,
                            processMap,
                            callback,
                            successList,
                            failList,
                            downloadStateMap
                        )
                    }
                })
            // Marks this as a whole-file task, unlike the per-block tasks.
            downloadTask.setIsBlock(false)
            downloadTaskList.add(downloadTask)
            // Re-applied for every task, with the same group value each time.
            setDownloadConcurrent(multiDownloadEntity)
            DownloadExecutor.downloadExecutor.execute(downloadTask)
        }
        // With no files no callback would ever fire, so the pass is closed here; an empty state
        // map counts as all finished, so globalSuccess is called with an empty list.
        if (downloadList.isEmpty()) {
            checkGlobalDownloadFinish(
                downloadStateMap,
                failList,
                callback,
                multiDownloadEntity,
                successList,
                downloadList
            )
        }
        return taskId
    }


    /**
     * Clamps maxConcurrency to 1..5, with null taken as 5, and applies it to the shared download
     * executor, so the latest call sets the limit for every group. Example: 8 becomes 5, 0 becomes
     * 5, 3 stays 3.
     */
    private fun setDownloadConcurrent(multiDownloadEntity: MultiDownloadEntity) {
        var maxConcurrency = multiDownloadEntity.maxConcurrency ?: 5
        if (maxConcurrency <= 0 || maxConcurrency > 5) {
            maxConcurrency = 5
        }
        // The maximum is raised before the core size because a thread pool rejects a core size
        // above its maximum; when shrinking, the core is lowered first and the maximum after, so
        // core never exceeds maximum.
        if (maxConcurrency > DownloadExecutor.downloadExecutor.maximumPoolSize) {
            DownloadExecutor.downloadExecutor
                .maximumPoolSize = maxConcurrency
        }
        DownloadExecutor.downloadExecutor
            .corePoolSize = maxConcurrency
        DownloadExecutor.downloadExecutor
            .maximumPoolSize = maxConcurrency
    }


    /**
     * 每次更新进度后触发回调,更新ui
     */
    private fun callbackDownloadProgress(
        groupId: String,
        entity: DownloadEntity,
        currentSize: Long,
        totalSize: Long,
        processMap: ConcurrentHashMap<String, Double>,
        callback: JDownloadCallback
    ) {
        // The group figure comes from ProcessUtil using this pass's processMap; a result of
        // exactly 0.0 is ignored.
        val singleFileProgress =
            ProcessUtil.getSingleFileProgress(entity, currentSize, totalSize, processMap)
        if (singleFileProgress != 0.0) {
            // Rounded half-up to two decimals and sent only when above the stored group value, so
            // callers see a rising sequence: 12.346 becomes 12.35 and is sent if 12.34 is stored,
            // while a later 12.35 is dropped as not greater.
            val process = BigDecimal(singleFileProgress).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble()
            val processNow = processManageMap[groupId] ?: 0.0
            if (process > processNow) {
                processManageMap[groupId] = process
                callback.globalProcess(groupId, process)
            }
        }
    }


    /**
     * Ends a pass once every file's state is nonzero; putIfAbsent lets one caller through per
     * pass. It clears the group's tasks and progress, then reports success if nothing failed.
     * Otherwise it reports failure when retries are used up, or lowers the count and runs the list
     * again. Example: a failing group goes from 3 to 2, 1 and 0, and the fourth pass's failure
     * reaches globalFail.
     */
    private fun checkGlobalDownloadFinish(
        downloadStateMap: ConcurrentHashMap<String, Int>,
        failList: CopyOnWriteArrayList<DownloadInfo>,
        callback: JDownloadCallback,
        multiDownloadEntity: MultiDownloadEntity,
        successList: CopyOnWriteArrayList<DownloadInfo>,
        downloadList: List<DownloadEntity>,
    ) {
        if (checkAllProcessFinish(downloadStateMap) &&
            downloadStateMap.putIfAbsent(PASS_FINISHED_KEY, 1) == null
        ) {
            val taskId = multiDownloadEntity.taskId
            //清除该组的任务记录
            taskManageMap.remove(taskId)
            //将group的进度置为0
            processManageMap[taskId] = 0.0
            val retryTime = retryTimeMap[taskId] ?: 0
            if (failList.isEmpty()) {
                // 任务全部下载成功.
                callback.globalSuccess(taskId, successList)
            } else {
                if (retryTime <= 0) {
                    // 有文件下载失败且没有重试次数了,回调失败
                    callback.globalFail(
                        taskId, Exception(), successList, failList
                    )
                } else {
                    retryTimeMap[taskId] = retryTime - 1
                    Log.i(TAG, "group $taskId 重试了一次")
                    // The retry runs on the calling thread, inside the callback of whichever task
                    // finished last.
                    multiDownload(multiDownloadEntity, downloadList, callback)
                }
            }
        }
    }


    /**
     * True for an empty map; the loop visits every entry instead of stopping at the first 0.
     */
    private fun checkAllProcessFinish(downloadStateMap: ConcurrentHashMap<String, Int>): Boolean {
        var isAllFinish = true
        downloadStateMap.entries.map {
            isAllFinish = isAllFinish && it.value != 0
        }
        return isAllFinish
    }


    /**
     * 当整个文件大小过大导致分片下载的时候使用,启动子任务
     */
    private fun splitBlockTask(
        multiDownloadEntity: MultiDownloadEntity,
        entity: DownloadEntity,
        info: DownloadInfo,
        processMap: ConcurrentHashMap<String, Double>,
        callback: JDownloadCallback,
        successList: CopyOnWriteArrayList<DownloadInfo>,
        failList: CopyOnWriteArrayList<DownloadInfo>,
        downloadStateMap: ConcurrentHashMap<String, Int>
    ) {
        // Block tasks join the group's current task list, so pause, resume and cancel reach them
        // alongside whole-file tasks.
        val taskId = multiDownloadEntity.taskId

        val blockProcessMap = ConcurrentHashMap<Int, Double>()

        // 将整个文件拆分成多个分片记录后再分别下载
        val infoList = getBlockInfoList(info, blockProcessMap)
        // Null if the group was cancelled meanwhile; the block tasks then still run but are not
        // tracked for pause or cancel.
        val downloadTaskList = taskManageMap[taskId]

        infoList.map {
            val blockDownloadTask = factory.createDownloadTask(entity, it,
                object : DownloadTask.SingleTaskCallback {
                    override fun progress(currentSize: Long, totalSize: Long) {
                        //分片进度换算成组进度后回调
                        val blockProgress = ProcessUtil.getBlockProgress(
                            entity, it, currentSize, totalSize, processMap, blockProcessMap
                        )

                        // Same rule as callbackDownloadProgress: rounded to two decimals and sent
                        // only when it beats the stored group value.
                        if (blockProgress != 0.0) {
                            val process = BigDecimal(blockProgress).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble()
                            val processNow = processManageMap[taskId] ?: 0.0
                            if (process > processNow) {
                                processManageMap[taskId] = process
                                callback.globalProcess(taskId, process)
                            }
                        }
                    }

                    override fun downloadFinish(
                        info1: DownloadInfo, entity: DownloadEntity
                    ) {
                        // Block file names carry the block index, so this removes only this
                        // block's task.
                        removeTaskFromManageMap(taskId, info1)
                        if (!entity.isSuccess) {
                            //下载失败
                            //更新数据库 记录该分片文件下载失败啦
                            getDownloadDBHelper()?.updateDownloadStatus(
                                info1.url, info1.path,
                                info1.fileName, 2
                            )
                            Log.i(TAG, "block file - " + info1.fileName + "download fail.")
                        }

                        // Block records are re-read from the database by URL and block size rather
                        // than taken from infoList. Only records no longer than one block size are
                        // counted, and each must have status 1 or 2 before the file is settled;
                        // until then each finishing block just returns.
                        val blockDataList = getDownloadDBHelper()?.findBlockDownloadByUrl(
                            info1.url, getBlockSize()
                        )
                        if (blockDataList.isNullOrEmpty()) {
                            Log.i(TAG, "blockDataList is null or empty.")
                            return
                        }

                        var allComplete = true
                        var hasFail = false
                        blockDataList.map {
                            if (it.length <= getBlockSize()) {
                                allComplete =
                                    allComplete && (it.status == 1 || it.status == 2)
                                hasFail =
                                    hasFail || it.status == 2
                            }
                        }
                        if (!allComplete) {
                            //还有分片没下载完成
                            return
                        }
                        // One failed block fails the whole file without merging; as with whole
                        // files, singleFail waits until retries are used up.
                        if (hasFail) {
                            //反之有分片下载失败,无需合成文件了
                            if ((retryTimeMap[taskId] ?: 0) <= 0) {
                                callback.singleFail(
                                    taskId, entity, DownloadException(
                                        message = entity.err?.message,
                                        exception = entity.err
                                    )
                                )
                            }
                            failList.add(info1)
                            downloadStateMap[entity.taskId] = 2
                            Log.i(TAG, "file - " + info1.fileName + "download fail.")

                        } else {
                            //所有数据都下载完成了,合成文件
                            val mergeSuccess = FileUtil.mergeFile(blockDataList, entity)
                            // After a merge the whole file's record gets status 1, which a later
                            // pass checks to skip the download, and the success entry is a new
                            // DownloadInfo built from the entity rather than a block record.
                            if (mergeSuccess) {
                                //合并成功,更新数据库中该文件的状态为下载完成
                                getDownloadDBHelper()?.updateDownloadStatus(
                                    entity.url,
                                    entity.savePath,
                                    entity.fileName,
                                    1
                                )
                                if (retryTimeMap[taskId] == 3) {
                                    callback.singleSuccess(taskId, entity)
                                }
                                successList.add(
                                    DownloadInfo(
                                        0, entity.url, entity.savePath,
                                        entity.fileName
                                    )
                                )
                                downloadStateMap[entity.taskId] = 1
                            } else {
                                if ((retryTimeMap[taskId] ?: 0) <= 0) {
                                    callback.singleFail(
                                        taskId, entity, DownloadException(
                                            message = "merge file error."
                                        )
                                    )
                                }
                                //合并失败
                                failList.add(
                                    DownloadInfo(
                                        0, entity.url, entity.savePath,
                                        entity.fileName
                                    )
                                )
                                downloadStateMap[entity.taskId] = 1
                            }
                            Log.d(TAG, "file - " + info1.fileName + "download success.")
                        }

                        // The list passed on holds only the group's entries that have a state in
                        // this pass's map, so a retry covers the same files this pass handled.
                        checkGlobalDownloadFinish(
                            downloadStateMap,
                            failList,
                            callback,
                            multiDownloadEntity,
                            successList,
                            multiDownloadEntity.downList.filter {
                                downloadStateMap.containsKey(it.taskId)
                            }
                        )
                    }

                    // Block tasks are not split again; a repeat request is only logged.
                    override fun block(info: DownloadInfo) {
                        Log.d(
                            TAG, "===> 已经是分片文件了，仍然回调了分片逻辑，" +
                                    "url=" + info.url
                                    + ";fileName=" + info.fileName
                        )
                    }
                })
            // Marks the task as a block task.
            blockDownloadTask.setIsBlock(true)
            downloadTaskList?.add(blockDownloadTask)
            DownloadExecutor.downloadExecutor.execute(blockDownloadTask)
        }
    }


    /**
     * Removes the first task whose record has the same path and file name. CopyOnWriteArrayList
     * iterates over a snapshot, so removing inside the loop does not disturb it.
     */
    private fun removeTaskFromManageMap(groupId: String, info: DownloadInfo) {
        val downloadTaskList = taskManageMap[groupId] ?: return
        for (task in downloadTaskList) {
            val taskInfo = task.downloadInfo
            if (taskInfo.path == info.path && taskInfo.fileName == info.fileName) {
                downloadTaskList.remove(task)
                break
            }
        }
    }


    /**
     * Cuts the file into one record per block, named fileName plus the index (a.bin0, a.bin1,
     * ...), stores them all, and seeds blockProcessMap with 0.0 for each index.
     */
    private fun getBlockInfoList(
        info: DownloadInfo,
        blockProcessMap: ConcurrentHashMap<Int, Double>
    ): List<DownloadInfo> {
        val infoList = mutableListOf<DownloadInfo>()
        val totalLength = info.length
        val blockSize = getBlockSize()

        // 按分片大小计算分片数量,逐个生成分片记录
        val blockCount = (totalLength / blockSize + 1).toInt()
        for (i in 0 until blockCount) {
            val blockEntity = DownloadInfo(
                0, info.url, info.path,
                info.fileName + i,
                blockNum = i, blockCount = blockCount
            )
            //计算该分片文件的大小
            val range = BlockUtil.getBlockSize(
                totalLength, i, blockCount, blockSize
            )
            // The pair from BlockUtil is read as start and end offsets; endSize works out to
            // range.second, and each block after the first gets one byte more length than second
            // minus first.
            blockEntity.startSize = range.first
            blockEntity.endSize = range.first + range.second - range.first
            blockEntity.length = range.second - range.first
            if (i != 0) {
                blockEntity.length++
            }
            infoList.add(blockEntity)
            blockProcessMap[i] = 0.0
        }

        //插入到数据库中
        getDownloadDBHelper()?.insertDownloadInfoList(infoList)

        return infoList
    }

    /**
     * Cancels every tracked task but leaves them in taskManageMap, so resumeDownload can restart
     * the same task objects; does nothing for an unknown or empty group.
     */
    internal fun pauseDownload(taskId: String) {
        val taskList = taskManageMap[taskId]
        if (taskList.isNullOrEmpty()) {
            return
        }
        taskList.map { it.cancel() }
    }


    /**
     * Re-submits the same task objects after resume(); only tasks still in the group list, i.e.
     * not yet finished, are restarted.
     */
    internal fun resumeDownload(taskId: String) {
        val taskList = taskManageMap[taskId]
        if (taskList.isNullOrEmpty()) {
            return
        }
        taskList.map {
            it.resume()
            DownloadExecutor.downloadExecutor.execute(it)
            Log.i(TAG, "==> 恢复下载 ："+"fileName = " + it.downloadInfo.fileName)
        }
    }

    /**
     * Cancels and then forgets the group on the work executor, so a later resumeDownload finds
     * nothing to restart; the group's retry count and stored progress stay in their maps.
     */
    internal fun cancelDownload(taskId: String) {
        DownloadExecutor.workExecutor?.execute {
            pauseDownload(taskId)
            taskManageMap.remove(taskId)
        }
    }

    /**
     * Cancels every task of every group and empties the map, asynchronously like cancelDownload.
     */
    internal fun cancelAllDownload() {
        DownloadExecutor.workExecutor?.execute {
            taskManageMap.map {
                it.value.map {
                    it.cancel()
                }
            }
            taskManageMap.clear()
        }
    }

    /**
     * Deletes all download records asynchronously; with no database helper the log shows null.
     */
    internal fun clear(){
        DownloadExecutor.workExecutor?.execute {
            val deleteAll = getDownloadDBHelper()?.deleteAll()
            Log.i(TAG, "删除了${deleteAll.toString()}条数据")
        }
    }

    /**
     * 1024 × 1024 × 1000 = 1,048,576,000 bytes; files are split into blocks of this size, and
     * block records are looked up with it.
     */
    @JvmStatic
    internal fun getBlockSize(): Long {
        return 1024L * 1024 * 1000
    }

    /**
     * 1024 × 512 = 524,288 bytes.
     */
    @JvmStatic
    internal fun getBuff(): Int {
        return 1024 * 512
    }


    /**
     * Builds a plain DownloadTask from the entity, its record and its callback; the manager uses
     * one instance of it through factory.
     */
    class SingleDownloadTaskFactory : DownloadTaskFactory {
        override fun createDownloadTask(
            entity: DownloadEntity,
            info: DownloadInfo,
            callback: DownloadTask.SingleTaskCallback
        ): DownloadTask {
            return DownloadTask(entity, info, callback)
        }

    }
}
