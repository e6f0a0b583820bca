/*
 * Gives access to stored download records through a lazily built Room database. Each method
 * forwards its arguments to the matching DAO query and returns that query's result. A shared
 * instance comes from the companion's SingletonHolder, which is given the constructor reference
 * and a Context.
 */
package com.jaltetro.lib.downloader.database

import android.content.Context
import androidx.room.Room

import com.jaltetro.lib.downloader.ktx.single.SingletonHolder

internal class DownloadedInfoRepository(context: Context) {
    /**
     * The database opens on first use, not at construction; Room rejects queries on the main
     * thread unless the builder allows them, which this one does not.
     */
    private val db: DownloadedInfoDatabase by lazy {
        // With destructive fallback, a version bump that has no migration wipes every stored
        // record instead of failing.
        Room.databaseBuilder(
            context,
            DownloadedInfoDatabase::class.java,
            "jojo_lib_downloaded_info_db"
        ).fallbackToDestructiveMigration().build()
    }

    fun updateDownloadFinished(url: String, path: String, fileName: String, finished: Long) =
        db.downloadedInfoDao().updateDownloadInfoFinished(url, path, fileName, finished)

    fun updateDownloadStatus(url: String, path: String, fileName: String, status: Int) =
        db.downloadedInfoDao().updateDownloadStatus(url, path, fileName, status)

    fun updateDownloadLength(url: String, path: String, fileName: String, length: Long) =
        db.downloadedInfoDao().updateDownloadInfoLength(url, path, fileName, length)

    fun findDownloadedInfoByUrl(url: String, path: String, fileName: String) =
        db.downloadedInfoDao().findDownloadByUrl(url, path, fileName)

    fun getOldestWithCount(count: Int) = db.downloadedInfoDao().getOldestWithCount(count)

    fun getTotal() = db.downloadedInfoDao().getTotal()

    fun insertLastDownloadInfoList(downloadedInfoList: List<DownloadedInfo>) =
        db.downloadedInfoDao().insertLastDownloadInfoList(downloadedInfoList)

    fun deleteAllByPaths(paths: List<String>) =
        db.downloadedInfoDao().deleteAllByPaths(paths)

    fun deleteAllByUrls(urls: List<String>) =
        db.downloadedInfoDao().deleteAllByUrl(urls)

    fun findAfterLaunchTime(launchTime: Long) =
        db.downloadedInfoDao().findAfterLaunchTime(launchTime)

    companion object : SingletonHolder<DownloadedInfoRepository, Context>(::DownloadedInfoRepository)
}
