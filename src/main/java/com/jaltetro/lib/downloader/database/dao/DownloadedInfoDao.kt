/*
 * Room queries over the downloadedinfo table, which takes its name from the entity class. Single
 * records are found by the url, path and file_name triple, and each update returns how many rows
 * it changed, so a result of 0 means no record matched.
 */
package com.jaltetro.lib.downloader.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.jaltetro.lib.downloader.database.DownloadedInfo

@Dao
internal interface DownloadedInfoDao {
    /**
     * REPLACE overwrites any row whose id already exists; the result holds the row id of each
     * item, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastDownloadInfoList(downloadedInfoList: List<DownloadedInfo>): List<Long>

    /**
     * Ascending last_download puts the least recently downloaded records first; with count 3, the
     * three smallest timestamps come back.
     */
    @Query("SELECT * FROM downloadedinfo ORDER BY last_download ASC LIMIT :count")
    fun getOldestWithCount(count: Int): List<DownloadedInfo>

    /**
     * If the triple is duplicated, LIMIT 1 returns just one of the matches; it returns null when
     * nothing matches.
     */
    @Query("SELECT * FROM downloadedinfo WHERE url = :url AND path= :path AND file_name = :fileName LIMIT 1")
    fun findDownloadByUrl(url: String, path: String, fileName: String): DownloadedInfo?

    /**
     * 查询表中记录总数
     */
    @Query("SELECT COUNT(*) FROM downloadedinfo")
    fun getTotal(): Int


    /**
     * 查询是当前 [launchTime] 做作为标准 大于 改值
     */
    @Query("SELECT * FROM downloadedinfo WHERE last_download > :launchTime")
    fun findAfterLaunchTime(launchTime: Long): List<DownloadedInfo>

    /**
     * 根据 [paths] 删除表中的缓存
     */
    @Query("DELETE FROM downloadedinfo WHERE path in (:paths)")
    fun deleteAllByPaths(paths: List<String>): Int

    /**
     * 根据 [urls] 删除表中的缓存
     */
    @Query("DELETE FROM downloadedinfo WHERE url in (:urls) or id in (:urls) ")
    fun deleteAllByUrl(urls: List<String>): Int

    @Query("UPDATE downloadedinfo SET `length` = :length WHERE url = :url AND path= :path AND file_name = :fileName")
    fun updateDownloadInfoLength(
        url: String,
        path: String,
        fileName: String,
        length: Long
    ): Int

    @Query("UPDATE downloadedinfo SET `status` = :status WHERE url = :url AND path= :path AND file_name = :fileName")
    fun updateDownloadStatus(url: String, path: String, fileName: String, status: Int): Int

    @Query("UPDATE downloadedinfo SET `finished` = :finished WHERE url = :url AND path= :path AND file_name = :fileName")
    fun updateDownloadInfoFinished(
        url: String,
        path: String,
        fileName: String,
        finished: Long
    ): Int
}
