/*
 * Bridges a game engine to a multi-file resource downloader. The begin endpoint turns a JSON
 * request into a batch config and starts it on the default downloader engine when the returned
 * Observable is subscribed. Progress is pushed straight to the engine under the request's reqSn,
 * using the Unity or Cocos channel chosen by engine. The final result is emitted once on the
 * Observable. The cancel endpoints stop one identified batch or every batch. Constructing the
 * handler initialises DownloaderManager, so the manager is set up before any endpoint on this
 * instance runs.
 */
package com.jaltetro.bridge.downloader

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.ktx.cocosBridgeResponse
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.unityBridgeResponse
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.exception.ExistsInQueueException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * @description: 游戏资源下载服务
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.downloader.GameResDownloadHandler")
class GameResDownloadHandler constructor(
    context: Context,
    okHttpClient: OkHttpClient,
    val engine: MediatorInterface.GameEngineType = MediatorInterface.GameEngineType.eGameUnity
) : BridgeApi() {

    /**
     * Runs on every construction and passes the given context and client to DownloaderManager.
     */
    init {
        DownloaderManager.initDownloader(context, okHttpClient)
    }

    /**
     * Bad input yields a single error string right away. Valid input yields an Observable that
     * emits exactly one terminal message and then completes. Response type codes are 1 for
     * progress (pushed, not emitted), 2 for success, 3 for batch failure and -1 when the task
     * already exists in the queue.
     */
    @ApiEndpoint
    fun beginDownloadIdentifier(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  beginDownloadIdentifier  params:${params}  reqSn:${reqSn}")
        // Empty params and JSON that fails to parse both become null, so malformed input gives the
        // generic parameter error instead of throwing.
        val bean = if (TextUtils.isEmpty(params)) {
            null
        } else {
            try {
                GsonUtils.fromJson(params, DownloadRequestBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        if (bean == null) {
            return Observable.just(responseErrorParams())
        }
        // A null identifier is replaced by a fresh random UUID, so two requests without one never
        // share a batch key.
        val identifier = bean.identifier ?: UUID.randomUUID().toString()
        // The return inside map is a non-local return from beginDownloadIdentifier. The first
        // entry missing url, path or fileName rejects the whole request, and nothing is
        // downloaded. For example, url "a", path "" and fileName "x" gives the error
        // "url:a,path:,fileName:x".
        val downloaderConfigList = bean.downloadList?.map {
            val path = it.path
            val fileName = it.fileName
            if (it.url.isNullOrEmpty() || path.isNullOrEmpty() || fileName.isNullOrEmpty()) {
                return Observable.just(
                    responseErrorParams("url:${it.url},path:${path},fileName:${fileName}")
                )
            }
            DownloaderConfig(it.url, path, fileName = fileName)
        }
        // A null list and an empty list are both rejected, so a batch always has at least one
        // file.
        if (downloaderConfigList == null || downloaderConfigList.isEmpty()) {
            return Observable.just(responseErrorParams("downloaderConfigList"))
        }
        val config = MultiDownloaderConfig(identifier, downloaderConfigList)
        //未指定是否断点续传时默认为false
        val isContinueDownload = bean.isContinueDownload ?: false

        // Observable.create defers the work. Each subscription starts a new download call on the
        // io scheduler, and emissions are delivered on the main thread.
        val observable = Observable.create<String> { emitter ->
            val callback = object : MultiDownloaderCallBack {
                override fun singleProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double) {
                    //单个下载任务暂不处理
                }

                override fun onStart() {
                    //多任务开始下载
                }

                // Only globalSuccess sets this flag. After that, progress callbacks are dropped,
                // so no type 1 push follows the success result. @Volatile makes a write from one
                // thread visible to callbacks on another.
                @Volatile
                var isEnd = false

                override fun globalProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double, speed: Long) {
                    //全部下载任务
                    if (isEnd) {
                        return
                    }
                    val taskBean = responseSuccess(
                        DownloadResponseBean(
                            identifier = taskId,
                            type = 1,
                            speed = speed,
                            progress = per,
                            msg = ""
                        )
                    )
                    // Progress skips the emitter entirely, so subscribers only ever see the
                    // terminal message.
                    if (engine == MediatorInterface.GameEngineType.eGameUnity) {
                        unityBridgeResponse(reqSn, taskBean)
                    } else {
                        cocosBridgeResponse(reqSn, taskBean)
                    }
                }

                override fun singleFail(taskId: String, e: DownloaderException) {
                    //单个下载任务
                }

                // If the cause is ExistsInQueueException, the result is type -1 with an empty
                // identifier and the exception message, or the fallback text when that is null.
                // Any other failure reports type 3 with the succeeded and failed lists. Both paths
                // complete the emitter. Neither sets isEnd.
                override fun globalFail(
                    taskId: String,
                    e: MultiDownloaderException,
                    successList: List<DownloaderConfig>?,
                    finalList: List<DownloaderConfig>?
                ) {
                    //失败
                    if (e.cause is ExistsInQueueException){
                        emitter.onNext(
                            responseSuccess(
                                DownloadResponseBean(
                                    identifier = "",
                                    type = -1,
                                    msg = e.message ?: "创建任务失败"
                                )
                            )
                        )
                        emitter.onComplete()
                    } else {
                        // Each filePath is the parent directory string, the platform separator and
                        // the fileName; parent "/data/res" with "a.zip" gives "/data/res/a.zip". A
                        // null successList becomes an empty list.
                        val taskSuccessList = successList?.map {
                            DownloadTask(
                                url = it.downLoaderUrl,
                                filePath = it.parentFile.toString() + File.separator + it.fileName,
                                errMsg = ""
                            )
                        } ?: ArrayList()
                        // Collects toMessage() from each failed entry's err with no separator, and
                        // the joined text becomes msg. Each task's own errMsg uses err.message, or
                        // empty when that is null.
                        val sb = StringBuilder()
                        val taskFailList = finalList?.map {
                            sb.append(it.err.toMessage())
                            DownloadTask(
                                url = it.downLoaderUrl,
                                filePath = it.parentFile.toString() + File.separator + it.fileName,
                                errMsg = it.err?.message ?: ""
                            )
                        } ?: ArrayList()
                        emitter.onNext(
                            responseSuccess(
                                DownloadResponseBean(
                                    identifier = taskId,
                                    type = 3,
                                    msg = sb.toString(),
                                    successList = taskSuccessList.toMutableList(),
                                    failedList = taskFailList.toMutableList()
                                )
                            )
                        )
                        emitter.onComplete()
                    }
                }

                // Sets isEnd before emitting so that late progress callbacks stop pushing.
                // Progress is reported as 1.0.
                override fun globalSuccess(taskId: String, successList: List<DownloaderConfig>) {
                    //成功
                    isEnd = true
                    val taskList = successList.map {
                        DownloadTask(
                            url = it.downLoaderUrl,
                            filePath = it.parentFile.toString() + File.separator + it.fileName,
                            errMsg = ""
                        )
                    }
                    emitter.onNext(
                        responseSuccess(
                            DownloadResponseBean(
                                identifier = taskId,
                                type = 2,
                                progress = 1.0,
                                msg = "",
                                successList = taskList.toMutableList(),
                            )
                        )
                    )
                    emitter.onComplete()
                }

                override fun singleSuccess(taskId: String, suc: DownloaderConfig) {
                    //单个下载任务
                }
            }
            // Blocks nothing here because the callback drives the emitter. Completion depends
            // entirely on globalSuccess or globalFail being called.
            DownloaderManager.getDefaultEngine().download(config, callback, !isContinueDownload)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return observable
    }

    /**
     * Unlike begin, the stop runs synchronously when this method is called, not on subscription.
     */
    @ApiEndpoint
    fun cancelDownloadIdentifier(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        // Uses the same parsing rule as begin: empty or unparsable params give the generic
        // parameter error.
        val bean = if (TextUtils.isEmpty(params)) {
            null
        } else {
            try {
                GsonUtils.fromJson(params, DownloadCancelRequestBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        if (bean == null) {
            return Observable.just(responseErrorParams())
        }
        val identifier = bean.identifier
        // A null or empty identifier is rejected. Otherwise the reply is success without checking
        // any result from stopDownload.
        val observable = if (identifier.isNullOrEmpty()) {
            Observable.just(responseErrorParams("identifier"))
        } else {
            DownloaderManager.getDefaultEngine().stopDownload(identifier)
            Observable.just(responseSuccess(Any()))
        }
        return observable
    }

    /**
     * Stops every batch immediately on the calling thread and always replies with success.
     */
    @ApiEndpoint
    fun cancelAllDownload(): Observable<String> {
        DownloaderManager.getDefaultEngine().stopAllDownload()
        return Observable.just(responseSuccess(Any()))
    }
}
