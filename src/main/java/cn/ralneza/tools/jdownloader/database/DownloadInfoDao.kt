/*
 * Room data access for the DownloadInfo table. Inserts replace conflicting rows and return the new
 * row ids, while the updates match a row by its url, path and fileName together and change only
 * the named columns. The other statements look rows up, count them, or delete them by time or url.
 */
package cn.ralneza.tools.jdownloader.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.ralneza.tools.jdownloader.entity.DownloadInfo

/**
 *  @description：下载sqlite3操作接口
 */
@Dao
interface DownloadInfoDao {

    /**
     * 插入下载文件数据列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadInfoList(downloadInfoList: List<DownloadInfo>): List<Long>

    /**
     * Returns the first row matching all three keys, or null when none matches.
     */
    @Query("SELECT * FROM DownloadInfo WHERE url = :url AND path = :path AND fileName = :fileName LIMIT 1")
    fun findDownloadByUrl(url: String, path: String, fileName: String): DownloadInfo?

    @Query("SELECT * FROM DownloadInfo WHERE url = :url AND endSize - startSize <= :blockSize")
    fun findBlockDownloadByUrl(url: String, blockSize: Long): List<DownloadInfo>

    /**
     * Each update returns the number of rows changed, so 0 means no row had this url, path and
     * fileName.
     */
    @Query("UPDATE DownloadInfo SET length = :length WHERE url = :url AND path = :path AND fileName = :fileName")
    fun updateDownloadInfoLength(url: String, path: String, fileName: String, length: Long): Int

    @Query("UPDATE DownloadInfo SET status = :status WHERE url = :url AND path = :path AND fileName = :fileName")
    fun updateDownloadStatus(url: String, path: String, fileName: String, status: Int): Int

    @Query("UPDATE DownloadInfo SET currentSize = :currentSize WHERE url = :url AND path = :path AND fileName = :fileName")
    fun updateDownloadInfoCurrentSize(
        url: String,
        path: String,
        fileName: String,
        currentSize: Long
    ): Int

    /**
     * All three columns change in one statement. A row set to startSize 0 and endSize 1000 then
     * matches findBlockDownloadByUrl for any blockSize of 1000 or more.
     */
    @Query("UPDATE DownloadInfo SET length = :length, startSize = :startSize, endSize = :endSize WHERE url = :url AND path = :path AND fileName = :fileName")
    fun updateDownloadInfoBlockSize(
        url: String,
        path: String,
        fileName: String,
        length: Long,
        startSize: Long,
        endSize: Long
    ): Int

    @Query("SELECT COUNT(*) FROM DownloadInfo")
    fun getTotalDownloadInfo(): Int

    /**
     * The comparison is strict, so a row whose downloadTime equals time is not returned.
     */
    @Query("SELECT * FROM DownloadInfo WHERE downloadTime < :time")
    fun getExpireDownloadInfo(time: Long): List<DownloadInfo>

    /**
     * Deletes by url alone, so every path and fileName under a listed url goes. Returns the number
     * of rows removed.
     */
    @Query("DELETE FROM DownloadInfo WHERE url IN (:urls)")
    fun deleteAllByUrl(urls: List<String>): Int

    /**
     * Empties the whole table and returns how many rows were removed.
     */
    @Query("DELETE FROM DownloadInfo")
    fun deleteAll(): Int
}
