/*
 * Runs batches of file downloads in parallel over OkHttp, using RxJava on a fixed thread pool, and
 * reports per-file and per-batch progress, speed and results to a MultiDownloaderCallBack.
 * multiDownload registers a batch in taskMap, starts one shared ticker, and builds one pipeline
 * per file. Each pipeline checks for a valid local copy, sends a ranged request, streams to a
 * ".temp" file while saving the offset, verifies integrity, then moves the file into place. A zip
 * waits for every pipeline and then calls downloadEnd, and taskFinish removes the batch's state.
 * Maps keyed by batch id (taskMap, taskProgressMap, downloadDisposable) sit beside maps keyed by
 * file id (requestMap, receiveData, inputStreamInfo), and the last batch to finish clears all of
 * them.
 */
package com.jaltetro.lib.downloader.engine.okhttpdownloader

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.lib.downloader.BaseDownloader
import com.jaltetro.lib.downloader.DownloaderInputStream
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.DownloaderIsInfo
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.exception.DownloaderSpeedException
import com.jaltetro.lib.downloader.exception.FileIntegrityException
import com.jaltetro.lib.downloader.exception.HttpException
import com.jaltetro.lib.downloader.exception.WriteFileException
import com.jaltetro.lib.downloader.ktx.single.isRetry
import com.jaltetro.lib.filecheck.FileIntegrityCheckV2
import com.jaltetro.lib.filecheck.bean.CheckResult
import com.jaltetro.lib.filecheck.cksum.CRC64
import com.jaltetro.lib.filecheck.cksum.CheckCRC64DownloadInputStream
import com.jaltetro.lib.filecheck.ktx.long2UnsignedLongString

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

internal object OkHttpDownloadEngine : BaseDownloader() {
    /** 定时回调间隔时间 ms **/
    private const val CALLBACK_SPEED_DURATION =
        600L

    /** 下载进度超时 ms  **/
    private const val TIMEOUT_SPEED_DURATION =
        2300L

    /** 下载进度获取 dispatcher **/
    private var progressDispatcher: Disposable? = null

    /** 重试次数；无无进度超时 **/
    private const val retryNotSpeedTimes = 3

    /** 重试次数；超出时返回错误信息 **/
    private const val retryTimes = 100L //重试次数

    /** 下载线程数 **/
    private val downloadThreadCount by lazy {
        // Used both as the size of the fixed download pool and as the zip buffer size; for example
        // 4 cores give 4 * 2 + 1 = 9 threads, so at most 9 files transfer at once across all
        // batches.
        Runtime.getRuntime().availableProcessors() * 2 + 1
    }

    /** 下载控制  **/
    private var downloadDisposable =
        ConcurrentHashMap<String, CompositeDisposable>()

    /** 线程任务流 **/
    private val downloadScheduler: Scheduler =
        Schedulers.from(
            Executors.newFixedThreadPool(
                downloadThreadCount
            )
        )

    /** 接收数据临时保存，用于计算网速  **/
    private var receiveData =
        ConcurrentHashMap<String, ConcurrentHashMap<Long, Long>>()

    /** 是否开始接收数据
     *  检测接收进度是否超时； 使用时间戳判断
     * **/
    private var inputStreamInfo =
        ConcurrentHashMap<String, DownloaderIsInfo>()

    /** 客户端的请求  **/
    private val requestMap = ConcurrentHashMap<String, Call>()

    /** 下载进度   taskId <--> OkHttpDownloaderProcess**/
    private val taskProgressMap =
        ConcurrentHashMap<String, OkHttpDownloaderProcess>()

    /** 下载任务列表 taskId <--> (MultiDownloaderConfig, MultiDownloaderCallBack)**/
    private val taskMap =
        ConcurrentHashMap<String, Pair<MultiDownloaderConfig, MultiDownloaderCallBack>>()

    // 总下载进度
    fun getTotalProgress(
        taskId: String,
        progressMap: ConcurrentHashMap<String, OkHttpDownloaderProcess>
    ): OkHttpDownloaderProcess {

        // Without this guard reduce would throw on an empty collection; the placeholder has a
        // blank id and zero values.
        if (progressMap.values.isEmpty()) {
            return OkHttpDownloaderProcess("", 0L, 0L, 0.0)
        }
        // Plain mean of each file's fraction, not weighted by size: two files at 1.0 and 0.0 give
        // 0.5 whether they are 1 KB or 1 GB.
        val per =
            progressMap.values.map {
                it.per
            }.reduce { acc, curValue -> acc + curValue } / progressMap.values.size
        // Sums bytes written so far across files; the aggregate's totalSize is left at 0L.
        val totalProgress =
            progressMap.values.map {
                it.currentSize
            }.reduce { acc, curValue -> acc + curValue }
        return OkHttpDownloaderProcess(taskId, totalProgress, 0L, per)
    }

    //清除所有下载任务
    override fun stopAllDownload() {
        // 停止预下载任务
        stopPreDownloadTasks()

        // ConcurrentHashMap iteration is weakly consistent, so stopDownload removing entries
        // during this loop does not throw.
        taskMap.keys.forEach {
            //取消下载
            stopDownload(it)
        }
    }

    /**
    取消特定任务
     */
    override fun stopDownload(taskId: String) {
        // No scheduler is applied, so this block runs synchronously on the caller's thread during
        // subscribe.
        Observable.create<Boolean> {
            if (!taskMap.containsKey(taskId)) {
                it.onNext(true)
            }
            // requestMap is keyed by file id, so this keeps only the calls whose key belongs to a
            // file of this batch.
            val tasks =
                requestMap.filterKeys { key -> (taskMap[taskId]?.first?.tasks?.any { dd -> dd.taskId == key } == true) }
            tasks.values.forEach { call ->
                if (!call.isCanceled()) {
                    // Cancelling makes a blocked execute() or stream read in the worker thread
                    // fail, which ends that file's pipeline with an error.
                    call.cancel()
                }
            }
            // Disposes the batch's subscriptions, including the zip, so downloadEnd and the global
            // callbacks do not fire for a stopped batch.
            taskFinish(taskId)
            it.onNext(true)
        }.subscribe()
    }

    /**
    下载完成结果处理
     */
    private fun downloadEnd(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack,
        throwable: Throwable
    ) {
        // Splits files by the isSuccess flag, which success() or err() set inside each pipeline.
        val error = mutableListOf<DownloaderConfig>()
        val success = mutableListOf<DownloaderConfig>()
        multiDownloaderConfig.tasks.forEach {
            if (it.isSuccess) {
                success.add(it)
            } else {
                error.add(it)
            }
        }
        LogUtils.d(">>>>>>  taskFinish")
        val taskId = multiDownloaderConfig.taskId
        // Read before taskFinish, because taskFinish removes the batch from taskProgressMap.
        val taskProcess = taskProgressMap[taskId]
        taskFinish(taskId)
        // The batch succeeds only when every file succeeded; a final 1.0 progress with zero speed
        // is reported first.
        if (error.isEmpty()) {
            multiDownloaderCallBack.globalProcess(
                taskId,
                taskProcess?.currentSize ?: 0L,
                taskProcess?.totalSize ?: 0L,
                1.0,
                0L
            )
            LogUtils.d(">>>>>>  globalSuccess: taskId: ${multiDownloaderConfig.taskId}")
            multiDownloaderCallBack.globalSuccess(taskId, success)
        } else {
            // When the zip completes normally, throwable is the generic "下载失败" exception, because
            // per-file errors have been turned into items; otherwise it is the zip's own error.
            multiDownloaderCallBack.globalFail(
                taskId,
                MultiDownloaderException(throwable), success, error
            )
        }
    }

    /**
    单个任务下载完成结果处理
     */
    private fun singleDownloadEnd(
        downloaderConfig: DownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack
    ) {
        // Runs once per file as its pipeline emits, before the batch result.
        if (downloaderConfig.isSuccess) {
            multiDownloaderCallBack.singleSuccess(downloaderConfig.taskId, downloaderConfig)
        } else {
            multiDownloaderCallBack.singleFail(
                downloaderConfig.taskId,
                DownloaderException(
                    downloaderConfig.taskId,
                    downloaderConfig.downLoaderUrl,
                    downloaderConfig.err
                )
            )
        }
    }

    /**
    并行执行多个下载任务
     */
    override fun multiDownload(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack
    ) {
        // Registered before the ticker starts so its first tick already sees this batch.
        taskMap[multiDownloaderConfig.taskId] = Pair(multiDownloaderConfig, multiDownloaderCallBack)
        //开启进度回调
        startProcessCallBack()
        // Local to this batch and shared by all its files; seeding zeros makes unstarted files
        // count in the mean, e.g. 4 files with one at 1.0 give 0.25.
        val progressMap = ConcurrentHashMap<String, OkHttpDownloaderProcess>()
        multiDownloaderConfig.tasks.forEach {
            progressMap[it.taskId] = OkHttpDownloaderProcess(it.taskId, 0L, 0L, 0.0)
        }
        val downloadObservable =
            mutableListOf<Observable<DownloaderConfig>>()
        multiDownloaderConfig.tasks.forEach {
            // Each file gets its own throttled emitter, but all of them write into the same
            // progressMap and their subscriptions join this batch's composite.
            val subscriber =
                subscribeProcess(multiDownloaderConfig.taskId, multiDownloaderCallBack, progressMap)

            // Captured by the retry predicate, so the count persists across resubscriptions of
            // this one file.
            var tempRetryTimes = 0
            // A DownloaderSpeedException is always retried, up to 100 times; other errors are
            // retried only while isRetry() holds and the pre-incremented counter stays below 3,
            // i.e. at most 2 times. Short-circuiting means speed errors never advance the counter.
            downloadObservable.add(
                makeDownloadTask(it, subscriber)
                    .retry(retryTimes) { throwable ->
                        LogUtils.d(">>>>> 下载重试: $throwable")
                        (throwable is DownloaderSpeedException) || (++tempRetryTimes < retryNotSpeedTimes && throwable.isRetry())
                    }
                    .onErrorResumeNext(Function<Throwable, Observable<DownloaderConfig>> { t ->
                        it.err(t)
                        // After retries run out the error is recorded on the config and replaced
                        // by a normal item, so zip keeps waiting for the other files instead of
                        // failing the batch early.
                        Observable.just(it)
                    }).doOnNext { _ ->
                        singleDownloadEnd(it, multiDownloaderCallBack)
                    }
                    .doOnError { thr ->
                        it.err(thr)
                        // subscribeOn below puts each file's blocking I/O on the shared download
                        // pool.
                        singleDownloadEnd(it, multiDownloaderCallBack)
                    }
                    .subscribeOn(downloadScheduler)
            )
        }

        // Called before subscribing, so onStart precedes any progress or result callback.
        multiDownloaderCallBack.onStart()
        // Each source emits exactly one config, so the zip emits once, after the last file ends;
        // the zipper returns the array unchanged and only completion matters. With delayError
        // false, an error from any source ends the zip at once.
        val disposable =
            Observable.zipArray(
                Function<Array<Any>, Any> { it },
                false,
                downloadThreadCount,
                *downloadObservable.toTypedArray()
            ).subscribe({
                // Reached on the single zipped item.
                downloadEnd(
                    multiDownloaderConfig,
                    multiDownloaderCallBack,
                    Exception("下载失败")
                )
            }, {
                downloadEnd(multiDownloaderConfig, multiDownloaderCallBack, it)
            })
        // Kept per batch so stopDownload and taskFinish can dispose the zip.
        addDisposable(multiDownloaderConfig.taskId, disposable)
    }

    /**
     * Returns the emitter that the file's pipeline pushes progress into.
     */
    private fun subscribeProcess(
        taskId: String,
        multiDownloaderCallBack: MultiDownloaderCallBack,
        progressMap: ConcurrentHashMap<String, OkHttpDownloaderProcess>
    ): FlowableEmitter<OkHttpDownloaderProcess>? {
        // Assigned inside the create lambda, which runs during the subscribe call below on this
        // thread, so it is set before the return.
        var subscriber: FlowableEmitter<OkHttpDownloaderProcess>? = null
        // LATEST plus throttleLatest means at most one update per file every 600 ms reaches the
        // callback, and the newest value wins.
        Flowable.create<OkHttpDownloaderProcess>(
            { subscriber = it },
            BackpressureStrategy.LATEST
        )
            .throttleLatest(CALLBACK_SPEED_DURATION, TimeUnit.MILLISECONDS)
            .map {
                // singleProcess is called from the throttle's timer thread, not from the download
                // thread.
                multiDownloaderCallBack.singleProcess(
                    it.taskId,
                    it.currentSize,
                    it.totalSize,
                    it.per
                )
                it
            }
            .subscribe {
                // Every throttled update rebuilds the batch aggregate that the ticker later
                // reports.
                progressMap[it.taskId] = it
                val totalProgress = getTotalProgress(taskId, progressMap)
                taskProgressMap[taskId] = totalProgress
            }.apply {
                // Joins the batch composite so taskFinish disposes it together with the zip.
                addDisposable(taskId, this)
            }
        return subscriber
    }

    /**
     * Creates the batch's composite on first use and stores it back.
     */
    private fun addDisposable(taskId: String, disposable: Disposable) {
        val compositeDisposable = downloadDisposable[taskId] ?: CompositeDisposable()
        compositeDisposable.add(disposable)
        downloadDisposable[taskId] = compositeDisposable
    }

    //任务结束处理
    private fun taskFinish(taskId: String) {
        // clear() disposes every subscription in the composite but leaves the composite in the
        // map.
        downloadDisposable[taskId]?.clear()
        if (taskMap.containsKey(taskId)) {
            // receiveData is keyed by file id, so each file's speed samples are removed one by
            // one.
            taskMap[taskId]?.first?.tasks?.forEach {
                receiveData.remove(it.taskId)
            }
            taskMap.remove(taskId)
            taskProgressMap.remove(taskId)
            inputStreamInfo.remove(taskId)
        }

        // Shared state is torn down only when no batch remains.
        if (taskMap.isNotEmpty()) return

        LogUtils.d(">>>>>>  progressDispatcher")
        // Stops the shared ticker; startProcessCallBack creates a new one for the next batch.
        progressDispatcher?.dispose()
        progressDispatcher = null
        clearCacheDate()
    }

    //清除所有下载数据
    private fun clearCacheDate() {
        // Wipes every map, including requestMap, which taskFinish otherwise never trims.
        downloadDisposable.clear()
        receiveData.clear()
        requestMap.clear()
        inputStreamInfo.clear()
        taskMap.clear()
        taskProgressMap.clear()
    }

    // 网速计算
    override fun getDownloadSpeed(): Long {
        // Sums each batch's one-second byte count; 0 when nothing is running.
        if (taskMap.values.isEmpty()) return 0L
        return taskMap.values.map {
            getDownloadSpeed(it.first.taskId)
        }.reduce { acc, curValue ->
            acc + curValue
        }
    }

    override fun getDownloadSpeed(taskId: String): Long = calculationDownloadSpeed(taskId)

    /**
    创建单次下载任务
     */
    private fun makeDownloadTask(
        downloaderConfig: DownloaderConfig,
        subscriber: FlowableEmitter<OkHttpDownloaderProcess>?
    ): Observable<DownloaderConfig> {
        // The map body does all the blocking work on a pool thread; any exception it throws
        // becomes the onError that the retry predicate sees.
        return Observable.just(downloaderConfig).map { config ->
            //网络请求前检测本地是否存在有效文件；
            if (checkExists(config)) {
                val taskProcess =
                    OkHttpDownloaderProcess(downloaderConfig.taskId, 1, 1L, 1.0)
                subscriber?.onNext(taskProcess)
                downloaderConfig.success()
                return@map downloaderConfig
            }
            // 请求网络数据。并构建 response
            val downloadResponse = makeNetworkTask(downloaderConfig)

            // 从 response 中获取 inputStream, 并写入本地。校验文件。并移动到指定文件夹
            val downloadEnd = makeSaveTask(downloadResponse, downloaderConfig, subscriber)
            // Only reached when writing, checking and moving all succeeded; each failure throws
            // before this.
            downloaderConfig.success()
            return@map downloadEnd
        }
    }

    // 检测本地是否已存在下载完成且校验通过的文件；校验失败时删除文件
    private fun checkExists(
        downloaderConfig: DownloaderConfig
    ): Boolean {
        // A missing repository leaves downloadedInfo null, so the method returns false and the
        // file is downloaded again.
        val downloadedInfoRepository =
            DownloaderManager.getDownloadedInfoRepository()
        val downloadedInfo =
            downloadedInfoRepository?.findDownloadedInfoByUrl(
                downloaderConfig.downLoaderUrl,
                downloaderConfig.parentFile,
                downloaderConfig.fileName
            )
        val targetFile = File(downloaderConfig.parentFile, downloaderConfig.fileName)
        val exists = targetFile.exists()

        val startTime = System.currentTimeMillis()
        // An existing file is verified without a CRC code; on integrity failure it is deleted so
        // the download starts fresh.
        if (exists) {
            try {
                val checkResult = checkFile(downloaderConfig.downLoaderUrl, targetFile)
                LogUtils.d(">>> 文件校验 >>>> CheckResult: $checkResult")
            } catch (t: Exception) {
                targetFile.delete()
                return false
            }
        }
        LogUtils.d(">>> 文件校验 >>>> checkExists 是否存在: $exists  耗时: ${System.currentTimeMillis() - startTime}")

        // Status 1 is written by makeSaveTask after a full write, so a file counts as present only
        // with a completed record and the file on disk.
        return downloadedInfo != null && downloadedInfo.status == 1 && exists
    }

    /**
     * Drops the URL's saved records and deletes both the target and ".temp" files, so the next
     * attempt starts from byte 0.
     */
    private fun clearBadData(downloadConfig: DownloaderConfig) {
        val downloadedInfoRepository =
            DownloaderManager.getDownloadedInfoRepository() ?: return
        downloadedInfoRepository.deleteAllByUrls(arrayListOf(downloadConfig.downLoaderUrl))
        FileUtils.delete(File(downloadConfig.parentFile, downloadConfig.fileName))
        FileUtils.delete(File(downloadConfig.parentFile, downloadConfig.fileName + ".temp"))
    }

    // 请求网络data
    private fun makeNetworkTask(
        downloaderConfig: DownloaderConfig
    ): Response {
        val downloadedInfoRepository =
            DownloaderManager.getDownloadedInfoRepository()
        val downloadedInfo =
            downloadedInfoRepository?.findDownloadedInfoByUrl(
                downloaderConfig.downLoaderUrl,
                downloaderConfig.parentFile,
                downloaderConfig.fileName
            )
        // Saved total length and written offset, both 0 when there is no record.
        val contentLength = downloadedInfo?.length ?: 0L
        val downLoadedLength = downloadedInfo?.finished ?: 0L

        // 请求一个网络
        val okHttpCall = DownloaderManager.getDownloadOkHttpClient().newCall(
            Request.Builder()
                .header("Range", "bytes=$downLoadedLength-")
                .url(downloaderConfig.downLoaderUrl)
                .build()
        )
        // Registered under the file id so stopDownload can cancel it.
        requestMap[downloaderConfig.taskId] = okHttpCall
        // Blocks this pool thread until the response headers arrive.
        val response = okHttpCall.execute()

        //请求失败   删除异常文件
        if (!response.isSuccessful) {
            // 416 means the saved offset is not satisfiable for the server's file, so the stale
            // state is wiped before the error triggers a retry.
            if (response.code == 416) {
                clearBadData(downloaderConfig)
            }
            val errMessage =
                "download fail url:${downloaderConfig.downLoaderUrl} message:${response.message} code:${response.code}"
            try {
                response.close()
            } catch (e: Exception) {

            }
            // Carries the status code for isRetry() in the retry predicate.
            throw HttpException(errMessage, response.code)
        }
        val headers = response.headers
        LogUtils.d("Headers:$headers")

        // The total is stored only when none is saved yet; on a resumed request content-length
        // covers only the remaining bytes, so an existing total is left alone.
        if (contentLength == 0L) {
            //网络请求返回数据
            var totalLength = 0L
            try {
                // A missing or non-numeric header leaves the stored total at 0.
                totalLength = headers["content-length"]?.toLongOrNull() ?: totalLength
            } catch (e: NumberFormatException) {

            }

            downloadedInfoRepository?.updateDownloadLength(
                downloaderConfig.downLoaderUrl,
                downloaderConfig.parentFile,
                downloaderConfig.fileName,
                totalLength
            )
        }

        return response
    }

    /**
    1. 使用流写文件到 temp 文件；
    2. 校验文件完整性;
    3. 重命名文件到指定文件
     */
    private fun makeSaveTask(
        response: Response,
        downloaderConfig: DownloaderConfig,
        subscriber: FlowableEmitter<OkHttpDownloaderProcess>?
    ): DownloaderConfig {
        val downloadedInfoRepository =
            DownloaderManager.getDownloadedInfoRepository()
        val downloadedInfo =
            downloadedInfoRepository?.findDownloadedInfoByUrl(
                downloaderConfig.downLoaderUrl,
                downloaderConfig.parentFile,
                downloaderConfig.fileName
            )

        // Read after makeNetworkTask, so a length stored by the first response is already visible
        // here.
        val totalLength = downloadedInfo?.length ?: 0L
        val downLoadedLength = downloadedInfo?.finished ?: 0L
        val temp = File(downloaderConfig.parentFile, downloaderConfig.fileName + ".temp")
        val targetFile = File(downloaderConfig.parentFile, downloaderConfig.fileName)

        // The target is deleted up front, but the temp file is kept (false) so a resumed write can
        // continue it.
        generateAndPretreatmentFile(targetFile)
        generateAndPretreatmentFile(temp, false)
        val inputStream =
            response.body?.byteStream() ?: throw IOException("获取网络数据失败")
        // The wrapped stream is registered for stall detection before any byte is read.
        val downloaderInputStream = DownloaderInputStream(inputStream)
        updateDownloadIsInfo(downloaderConfig.taskId, downloaderInputStream)

        // Computes a CRC64 over the bytes as they pass through, for the check after writing.
        val checkCRC64DownloadInputStream =
            CheckCRC64DownloadInputStream(downloaderInputStream, CRC64(), totalLength)

        // Writes into temp from the saved offset and reports each chunk through the listener
        // below; a false result means the write failed.
        val writeFromIS = IOUtils.writeFileFromIS(
            temp,
            checkCRC64DownloadInputStream,
            totalLength,
            downLoadedLength,
            object : IOUtils.WriteProgressListener {
                // 进度监听
                override fun progress(currentSize: Long, totalSize: Long, updateSize: Long) {
                    // Refreshes the stall timestamp; the stream was registered above, so no stream
                    // is needed here.
                    updateDownloadIsInfo(downloaderConfig.taskId)

                    // Persisting the offset after each chunk lets a retry or a later run resume
                    // with a Range request.
                    downloadedInfoRepository?.updateDownloadFinished(
                        downloaderConfig.downLoaderUrl,
                        downloaderConfig.parentFile,
                        downloaderConfig.fileName,
                        currentSize
                    )
                    // Feeds the one-second speed window used by calculationDownloadSpeed.
                    addReceiveToData(downloaderConfig.taskId, updateSize)
                    // Speed and offset are still recorded, but no fraction is emitted when sizes
                    // are unknown, zero or inconsistent.
                    if (totalSize == 0L || currentSize == 0L || currentSize > totalSize) return

                    // Two decimals, rounded down: 1,234 of 5,000 bytes gives 0.24, so 1.0 appears
                    // only at the end.
                    val per = BigDecimal.valueOf(currentSize)
                        .divide(BigDecimal.valueOf(totalSize), 2, BigDecimal.ROUND_DOWN)
                        .toDouble()
                    val taskProcess =
                        OkHttpDownloaderProcess(
                            downloaderConfig.taskId,
                            currentSize,
                            totalSize,
                            per
                        )
                    subscriber?.onNext(taskProcess)
                }
            })

        // Closed before the result is checked, so a failed write still releases the connection.
        response.body?.close()
        if (!writeFromIS) {
            throw WriteFileException("下载到 temp 文件时出错")
        }

        // Marks the record complete; this happens before the checksum check below.
        downloadedInfoRepository?.updateDownloadStatus(
            downloaderConfig.downLoaderUrl,
            downloaderConfig.parentFile,
            downloaderConfig.fileName,
            1
        )
        // Forces a final 100% update regardless of the rounding above.
        run {
            val task =
                OkHttpDownloaderProcess(
                    downloaderConfig.taskId, totalLength,
                    totalLength, 1.0
                )
            subscriber?.onNext(task)
        }
        // The CRC64 of the streamed bytes, formatted as an unsigned decimal string for the check
        // service.
        val crc64 = checkCRC64DownloadInputStream.clientCRC64
        val crc64Str = crc64.long2UnsignedLongString()
        LogUtils.d(">>> crc64 >>>: ${crc64Str} ")
        // crc64 校验失败；使用 文件校验服务进行二次服务
        checkFile(downloaderConfig.downLoaderUrl, temp, crc64Str)

        // Only a temp file that passed the check replaces the target.
        copyToFIle(temp, targetFile)
        return downloaderConfig
    }

    //更新下载流信息
    private fun updateDownloadIsInfo(taskId: String, ins: DownloaderInputStream? = null) {
        // A call without a stream only refreshes an existing entry; once the ticker has removed an
        // entry after a timeout, later progress calls do not recreate it.
        if (inputStreamInfo.containsKey(taskId)) {
            inputStreamInfo[taskId]?.update()
        } else if (ins != null) {
            inputStreamInfo[taskId] = DownloaderIsInfo(ins)
        }
    }

    //检测下载是否超时
    private fun checkDownloadIsTimeOut(taskId: String) {
        if (inputStreamInfo.containsKey(taskId)) {
            val isInfo = inputStreamInfo[taskId]
            // True when the stream has not been refreshed for more than 2300 ms.
            if (isInfo?.hasTimeout(TIMEOUT_SPEED_DURATION) == true) {
                // Removed before timeout() so a stalled stream is signalled only once.
                inputStreamInfo.remove(taskId)
                isInfo.timeout()
            }
        }
    }

    private fun copyToFIle(tempFile: File, targetFile: File) {
        // Moves first and falls back to renaming the temp file to the target's name in its own
        // directory; the two files share a parent here.
        val moveFile =
            FileUtils.move(tempFile, targetFile) || FileUtils.rename(tempFile, targetFile.name)
        if (!moveFile) {
            throw IOException("拷贝temp文件时出错" + tempFile.absolutePath + "  :: " + targetFile.absolutePath)
        }
    }

    // 检测 md5 是否有效
    private fun checkMd5(headers: Headers, file: File) {
        // A blank or missing content-md5 header skips the check.
        val md5Remote = headers["content-md5"]
        if (StringUtils.isTrimEmpty(md5Remote)) return
        // The header holds a base64 digest, so the local MD5 bytes are base64-encoded before
        // comparing.
        val md5local = EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5File(file))
        if (md5Remote != md5local) throw IOException("检测md5失败 local:$md5local : remote:$md5Remote")
    }

    /**
     * 先使用 crc64 校验，失败时使用文件校验服务进行二次校验；均失败时抛出异常
     * */
    private fun checkFile(url: String, file: File, crc64Code: String = "") {
        // The CRC64 result is used unless it is ERR; only then is the URL-based check tried, and a
        // second ERR throws.
        val checkStart = System.currentTimeMillis()
        var checkResult =
            FileIntegrityCheckV2.integrityCheckWithCrc64(url, crc64Code)
        if (checkResult == CheckResult.ERR) {
            checkResult = FileIntegrityCheckV2.integrityCheckWithUrl(
                url,
                file.absolutePath
            )
        }

        if (checkResult == CheckResult.ERR) {
            throw FileIntegrityException()
        }
        LogUtils.d(">>> checkFile >>> : true " + "耗时:${System.currentTimeMillis() - checkStart}")
    }

    /**
     * 记录接收的数据量，用于计算网速
     */
    private fun addReceiveToData(taskId: String, updateSize: Long) {
        // Keyed by millisecond timestamp, so two chunks in the same millisecond keep only the
        // later size; samples accumulate until taskFinish or clearCacheDate removes them.
        val downLoadData = receiveData[taskId] ?: ConcurrentHashMap()
        val cur = System.currentTimeMillis()
        downLoadData[cur] = updateSize
        receiveData[taskId] = downLoadData
    }

    // dispatcher 的 接收数据 处理
    private fun startProcessCallBack() {
        // One ticker serves all batches; a new one is created only if none exists or the old one
        // was disposed.
        if (progressDispatcher != null && progressDispatcher?.isDisposed != true) {
            return
        }
        progressDispatcher =
            Observable.interval(0L, CALLBACK_SPEED_DURATION, TimeUnit.MILLISECONDS)
                .onErrorReturn {
                    1L
                }
                .doOnNext {
                    // A snapshot list, so batches finishing mid-tick do not disturb the loop;
                    // stalls are checked before progress is reported.
                    taskMap.toList().forEach {
                        //order : 1
                        it.second.first.tasks.forEach { task ->
                            checkDownloadIsTimeOut(task.taskId)
                        }
                        //order : 2
                        callProcess(it.first)
                    }
                }
                .throttleLatest(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    // 进度回调；
    private fun callProcess(taskId: String, isComplete: Boolean = false) {
        // No report until the batch has an aggregate, i.e. until its first throttled progress
        // arrives.
        val taskProcess = taskProgressMap[taskId] ?: return
        val callback = taskMap[taskId]?.second ?: return
        LogUtils.d("callProcess>> 完成 $isComplete")

        callback.globalProcess(
            taskId, taskProcess.currentSize, taskProcess.totalSize,
            if (isComplete) 1.0 else taskProcess.per,
            calculationDownloadSpeed(taskId)
        )
    }

    // 计算当前网速
    private fun calculationDownloadSpeed(taskId: String): Long {
        // Counts only bytes recorded in the last 1000 ms, which gives bytes per second across the
        // batch's files.
        if (!taskMap.containsKey(taskId)) return 0L
        val downloaders = taskMap[taskId]?.first
        if (downloaders == null || downloaders.tasks.isEmpty()) return 0L

        val downloadInfos =
            downloaders.tasks.mapNotNull { it1 -> receiveData[it1.taskId] }
        if (downloadInfos.isEmpty()) return 0L
        // For example, chunks of 8192 bytes at 200 ms and 700 ms ago and one at 1500 ms ago sum to
        // 16384.
        val activeSpeedDurationStartTime = System.currentTimeMillis() - 1000

        val downloadSpeeds = downloadInfos.map {
            // A file with an empty sample map counts as 0, because reduce would throw on an empty
            // list.
            if (it.isEmpty()) 0L
            else {
                it.map { data ->
                    if (data.key > activeSpeedDurationStartTime) data.value else 0L
                }
                    .reduce { acc, curValue -> acc + curValue }
            }
        }
        // Batch speed is the sum over its files.
        if (downloadSpeeds.isEmpty()) return 0L
        return downloadSpeeds.reduce { acc, cur ->
            acc + cur
        }
    }

    //在指定文件夹下生成文件并预处理
    @Synchronized
    private fun generateAndPretreatmentFile(file: File, isDeleteTarget: Boolean = true) {
        // @Synchronized on the engine object serializes directory creation and deletion across
        // pool threads.
        if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
            throw IOException("创建下载文件父目录失败 " + file.parentFile.absolutePath)
        }
        //清除原有文件
        if (isDeleteTarget && (file.exists() && !FileUtils.delete(file))) {
            throw IOException("清除原有文件失败  " + file.absolutePath)
        }
    }

    /**
     * 检测当前下载列表 和批量下载列表 是否相同；
     * */
    override fun checkDownloadQueue(multiDownloaderConfig: MultiDownloaderConfig): Boolean {
        // Keys are the concatenated text of parentFile and fileName for every file of every
        // running batch.
        val linkedHashMap = LinkedHashMap<String, DownloaderConfig>()
        taskMap.entries.forEach { entry ->
            entry.value.first.tasks.forEach { taks1 ->
                linkedHashMap["${taks1.parentFile}${taks1.fileName}"] = taks1
            }
        }

        // Returns true as soon as any one destination of the new batch is already in use; full
        // equality of the lists is not required.
        multiDownloaderConfig.tasks.forEach {
            val downloaderConfig = linkedHashMap["${it.parentFile}${it.fileName}"]
            if (downloaderConfig != null) return true
        }
        return false
    }
}
