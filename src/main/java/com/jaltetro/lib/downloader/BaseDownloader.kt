/*
 * Prepares a batch download on an IO thread and then hands it to the subclass on the main thread.
 * download() rejects a batch that checkDownloadQueue reports as already queued. Otherwise it trims
 * old download records, optionally deletes existing files and records, and writes refreshed
 * records whose status is corrected against the disk. Only then is multiDownload called. The
 * pending preparation lives in compositeDisposable, which stopPreDownloadTasks disposes and
 * clears. Any error thrown during preparation or by multiDownload reaches globalFail with an empty
 * list.
 */
package com.jaltetro.lib.downloader

import com.blankj.utilcode.util.FileUtils
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.database.DownloadedInfo
import com.jaltetro.lib.downloader.exception.ExistsInQueueException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

abstract class BaseDownloader : Downloader {
    protected var compositeDisposable: CompositeDisposable? = null
    override fun download(
            multiDownloaderConfig: MultiDownloaderConfig,
            multiDownloaderCallBack: MultiDownloaderCallBack,
            reDownloadTheExistingOnes: Boolean
    ) {
        // Recreated lazily because stopPreDownloadTasks sets it to null, so a later download()
        // needs a fresh container.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }

        // Runs on the main thread after preparation. An empty task list reports globalSuccess with
        // an empty list at once and never calls multiDownload.
        val function = fun(data: MultiDownloaderConfig) {
            if (data.tasks.isEmpty()) {
                multiDownloaderCallBack.globalSuccess(multiDownloaderConfig.taskId, emptyList())
            } else {
                multiDownload(data, multiDownloaderCallBack)
            }
        }

        Single.create<MultiDownloaderConfig> {
            // The queue check comes first, so a duplicate batch fails without touching any file or
            // record.
            if (checkDownloadQueue(multiDownloaderConfig)) {
                it.onError(ExistsInQueueException("新建任务在下载队列中存在"))
                return@create
            }
            // Trimming runs before new records are inserted, so the limit check counts only
            // earlier records.
            checkAndDeleteOldestData()
            if (reDownloadTheExistingOnes) {
                delExistingOldestFile(multiDownloaderConfig.tasks)
            }
            // Looks up or creates a record for each task, stamps it and stores it before
            // downloading starts.
            checkAndCovertDownloadInfo(multiDownloaderConfig.tasks)
            it.onSuccess(multiDownloaderConfig)

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(function)
                .subscribe({

                }, { err ->
                    multiDownloaderCallBack.globalFail(multiDownloaderConfig.taskId, MultiDownloaderException(err), multiDownloaderConfig.tasks, arrayListOf())
                }).also {
                    // Kept so that stopPreDownloadTasks can cancel a preparation whose callback
                    // has not run yet.
                    compositeDisposable?.add(it)
                }


    }


    /**
     * 记录达到1500条时删除最早的500条数据
     */
    private fun checkAndDeleteOldestData() {
        // Without a repository there is nothing to trim, so this returns silently.
        val downloadedInfoRepository = DownloaderManager.getDownloadedInfoRepository() ?: return
        val total = downloadedInfoRepository.getTotal()
        val maxSaveSize = 1500
        // Example: a total of 1499 returns here, while a total of 1500 deletes the 500 oldest
        // files and records, leaving 1000.
        if (total < maxSaveSize) {
            return
        }
        val deleteSize = 500
        val oldest = downloadedInfoRepository.getOldestWithCount(deleteSize)
        deleteFileByInfo(oldest)
        // The selected records are removed by passing their ids as strings.
        downloadedInfoRepository.deleteAllByUrls(
                oldest.map { it.id.toString() }
        )
    }


    /**
     * 保存写入缓存中的待下载文件列表数据
     *
     * @param downloaderConfigList
     */
    private fun checkAndCovertDownloadInfo(downloaderConfigList: List<DownloaderConfig>): List<DownloadedInfo> {
        val downloadedInfoRepository = DownloaderManager.getDownloadedInfoRepository()
        // Records are looked up by URL, folder and file name. A missing record starts with id 0
        // and zeroed counters and status.
        val downloadedInfoList = downloaderConfigList.map {
            var info = downloadedInfoRepository?.findDownloadedInfoByUrl(it.downLoaderUrl, it.parentFile, it.fileName)
            if (info == null) {
                info = DownloadedInfo(0L, it.downLoaderUrl, it.parentFile, it.fileName, 0L, 0L, 0L, 0)
            }
            info.last_download = System.currentTimeMillis()//上次下载时间
            info
        }
        // Correction happens before insertion, so the stored status and lengths match what is on
        // disk.
        correctDownloadedInfo(downloadedInfoList)
        downloadedInfoRepository?.insertLastDownloadInfoList(downloadedInfoList)

        return downloadedInfoList
    }

    /**
     * 校正下载记录
     *
     * @param downloadedInfoList
     * @return
     */
    private fun correctDownloadedInfo(downloadedInfoList: List<DownloadedInfo>): List<DownloadedInfo> {
        // With status 1, the final file is checked. With any other status, the "<name>.temp"
        // partial file is checked. If the checked file is missing, status, length and finished are
        // reset to 0, so the record no longer claims progress.
        downloadedInfoList.forEach {
            if (it.status == 1) {
                val file = File(it.path, it.fileName)
                if (!file.exists()) {
                    it.status = 0
                    it.length = 0
                    it.finished = 0
                }
            } else {
                val file = File(it.path, "${it.fileName}.temp")
                //无法找到下载文件，更新下载记录
                if (!file.exists()) {
                    it.status = 0
                    it.length = 0
                    it.finished = 0
                }
            }
        }
        return downloadedInfoList
    }

    abstract fun checkDownloadQueue(multiDownloaderConfig: MultiDownloaderConfig): Boolean

    /**
     * 多路下载执行-必须自己实现
     *
     * @param multiDownloaderConfig
     * @param multiDownloaderCallBack
     */
    abstract fun multiDownload(multiDownloaderConfig: MultiDownloaderConfig, multiDownloaderCallBack: MultiDownloaderCallBack)

    /**
     * 停止预备下载的任务（用于已提交话题，未相应callback的情况下）
     *
     */
    protected fun stopPreDownloadTasks() {
        // Disposing cancels any pending preparation together with its callbacks. Nulling the field
        // lets the next download() start with a new container.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    /**
     * 删除已存在的待下载的数据文件
     *
     * @param downloaderConfig
     */
    private fun delExistingOldestFile(downloaderConfig: List<DownloaderConfig>) {
        // Files are deleted before their records. Records are removed by passing each task's URL.
        deleteFileByConfig(downloaderConfig)
        val downloadedInfoRepository = DownloaderManager.getDownloadedInfoRepository() ?: return
        downloadedInfoRepository.deleteAllByUrls(downloaderConfig.map { it.downLoaderUrl })
    }

    /**
     * Removes both the finished file and its ".temp" partial, so neither survives a forced
     * re-download.
     */
    private fun deleteFileByConfig(oldest: List<DownloaderConfig>) {
        oldest.forEach {
            FileUtils.delete(File(it.parentFile, it.fileName))
            FileUtils.delete(File(it.parentFile, "${it.fileName}.temp"))
        }
    }

    private fun deleteFileByInfo(oldest: List<DownloadedInfo>) {
        oldest.forEach {
            FileUtils.delete(File(it.path, it.fileName))
            FileUtils.delete(File(it.path, "${it.fileName}.temp"))
        }
    }
}
