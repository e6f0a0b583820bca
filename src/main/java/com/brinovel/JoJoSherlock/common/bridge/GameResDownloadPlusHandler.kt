/*
 * Bridge endpoints that let a caller reached through AndroidBridge ask whether game resources need
 * downloading and then fetch them. beginDownloadIdentifier turns JSON params into a
 * DownloadTaskEntity and passes its request list to DownloadHelper. It pushes progress straight
 * back through androidCallbackCocos2dx under the caller's reqSn. After a successful download it
 * unzips every .zip on the IO dispatcher, updates local version records and emits exactly one
 * final result. needDownload checks each listed path with OldSherLockLauncher and answers with a
 * boolean. Both return Observables subscribed on io and observed on the main thread, and answer at
 * once with an error response when params are empty or unparsable.
 */
package com.brinovel.JoJoSherlock.common.bridge

import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadRequest
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.base.download.zip.ZipHelper
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.old.sherlock.OldSherLockLauncher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

@ApiPath(path = "jojo://com.jaltetro.bridge.downloader.GameResDownloadPlusHandler")
class GameResDownloadPlusHandler : BridgeApi() {

    /**
     * Coroutine scope shared by every download request on this handler, used only to move
     * post-download unzipping onto Dispatchers.IO.
     */
    private val scope = MainScope()

    @ApiEndpoint
    fun beginDownloadIdentifier(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {

        Timber.i("Bridge==>  beginDownloadIdentifier  params:" + params + "  reqSn:" + reqSn)

        // An empty string or any JSON parse exception yields null, which leads to the immediate
        // "params is null" error below, so no download is started.
        val downloadTaskEntity: DownloadTaskEntity? = try {
            if (TextUtils.isEmpty(params)) {
                null
            } else {
                GsonUtils.fromJson(params, DownloadTaskEntity::class.java)
            }
        } catch (e: Exception) {
            null
        }

        if (downloadTaskEntity == null) {
            return Observable.just(responseError("params is null"))
        }

        // The emitter receives a single onNext plus onComplete, from either downloadSuccess or
        // downloadFail; intermediate progress does not go through this Observable.
        return Observable.create<String> { emitter ->

            val list: MutableList<DownloadRequest> = mutableListOf()

            for (downloadEntity in downloadTaskEntity.downloadList) {
                list.add(DownloadRequest(downloadEntity.url, downloadEntity.filePath))
            }

            // Each DownloadEntity becomes one DownloadRequest, in list order, and the task is
            // keyed by the entity's identifier with preloadResourceDir as the directory argument.
            DownloadHelper.download(downloadTaskEntity.identifier, list, OldSherLockLauncher.preloadResourceDir(), object : DownloadListener {
                override fun downloadStart() {
                    Timber.i("Bridge==>  beginDownloadIdentifier 开始下载游戏资源 ${downloadTaskEntity.identifier}")
                }

                override fun downloadSuccess(taskId: String, downloadedList: List<DownloadResponse>) {
                    Timber.i("Bridge==>  beginDownloadIdentifier 游戏资源下载完成 ${downloadTaskEntity.identifier}  taskId:${taskId}  downloadList:${downloadedList}")

                    scope.launch {
                        withContext(Dispatchers.IO) {

                            // Starts true and only a failed unzip clears it; non-zip files are
                            // skipped, so a download with no zips still reports status 2.
                            var isUnZipSuccess = true

                            for (downloadResponse in downloadedList) {
                                if (downloadResponse.fileName.endsWith(".zip")) {
                                    // The path is built by plain string concatenation, so filePath
                                    // must already end with a separator for the name to land in
                                    // the right directory.
                                    val zipFile = File(downloadResponse.filePath + downloadResponse.fileName)

                                    val destDirPath = OldSherLockLauncher.unzipResourceFileDir(zipFile)

                                    Timber.i("Bridge==>  beginDownloadIdentifier  解压资源:${zipFile.absolutePath}    ${downloadTaskEntity.identifier}   $destDirPath")

                                    val unZipResult = ZipHelper.unzipFileSync(zipFile, destDirPath)
                                    if (!unZipResult) isUnZipSuccess = false
                                    Timber.i("Bridge==>  beginDownloadIdentifier  解压结果:${unZipResult}    ${downloadTaskEntity.identifier}")

                                    // Per-file versions are recorded for each zip that unzipped,
                                    // while the version JSON file below is written only when all
                                    // of them did. For example, with two zips where the second
                                    // fails, the first one's version is updated, the JSON file is
                                    // not written, and the result is 3.
                                    if (unZipResult) {
                                        Timber.i("Bridge==>  beginDownloadIdentifier  解压成功后更新hash表: ${downloadResponse.fileName}")
                                        OldSherLockLauncher.updateLocalVersion(downloadResponse.fileName)
                                    }

                                }
                            }

                            if (isUnZipSuccess) {
                                OldSherLockLauncher.updateLocalVersionJsonFile()
                            }

                            // 构造响应数据: 2 成功, 3 失败
                            val result = if (isUnZipSuccess) 2 else 3
                            // Final status uses 2 for success and 3 for failure, with progress
                            // reported as 100.0 regardless of outcome.
                            val downloadResultEntity = DownloadResultEntity(
                                downloadTaskEntity.identifier,
                                result,
                                100.0,
                                0,
                                "Success"
                            )
                            emitter.onNext(responseSuccess(downloadResultEntity))
                            emitter.onComplete()
                        }
                    }


                }

                // A failed download is still wrapped with responseSuccess; the caller tells the
                // outcome from status 3 and progress 0.0 inside the entity.
                override fun downloadFail(taskId: String, reason: String) {
                    Timber.e("==>> 游戏资源下载失败 ${downloadTaskEntity.identifier}  taskId:${taskId}  reason:${reason}")

                    // 构造响应数据
                    val downloadResultEntity = DownloadResultEntity(
                        downloadTaskEntity.identifier,
                        3,
                        0.0,
                        0,
                        "Success"
                    )

                    // 下载失败响应
                    emitter.onNext(responseSuccess(downloadResultEntity))
                    emitter.onComplete()
                }

                // Each progress event is sent with status 1, bypassing the emitter, as a
                // URI-encoded response to the request's reqSn. This lets the caller receive many
                // updates before the single final result.
                override fun downloadProgress(taskId: String, progress: Double) {

                    // 构造响应数据
                    val downloadResultEntity = DownloadResultEntity(
                        downloadTaskEntity.identifier,
                        1,
                        progress,
                        0,
                        "Success"
                    )

                    val response: String = responseSuccess(downloadResultEntity)

                    Timber.i("==>> 游戏资源进度 ${downloadTaskEntity.identifier}  progress:${progress}")
                    // 下载进度回调
                    AndroidBridge.getInstance().androidCallbackCocos2dx(reqSn, false, Uri.encode(response), null)
                }

                override fun downloadSingleFail(taskId: String, reason: String) {

                }

                override fun downloadSingleSuccess(taskId: String) {

                }
            })


        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    @ApiEndpoint
    fun needDownload(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {

        Timber.i("Bridge==>  needDownload  params:" + params + "  reqSn:" + reqSn)

        val needDownloadEntity: NeedDownloadEntity? = try {
            if (TextUtils.isEmpty(params)) {
                null
            } else {
                GsonUtils.fromJson(params, NeedDownloadEntity::class.java)
            }
        } catch (e: Exception) {
            null
        }

        if (needDownloadEntity == null) {
            return Observable.just(responseError("params is null"))
        }

        // Work runs in a fresh MainScope launched directly on Dispatchers.IO, separate from the
        // handler's shared scope.
        return Observable.create<String> { emitter ->

            MainScope().launch(context = Dispatchers.IO) {

                var needDownload = false

                val downloadList = needDownloadEntity.downloadList

                // Stops at the first entry whose filePath/checkPath pair needs downloading; an
                // empty list leaves the answer false.
                for (downloadEntity in downloadList) {

                    val checkNeedDownloadRes = OldSherLockLauncher.checkNeedDownloadRes(
                        downloadEntity.filePath,
                        downloadEntity.checkPath
                    )

                    if (checkNeedDownloadRes) {
                        needDownload = true
                        break
                    }
                }

                // The caller receives a map with a single "result" key holding the boolean.
                emitter.onNext(
                    responseSuccess(
                        mutableMapOf("result" to needDownload)
                    )
                )
                emitter.onComplete()
            }


        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }
}
