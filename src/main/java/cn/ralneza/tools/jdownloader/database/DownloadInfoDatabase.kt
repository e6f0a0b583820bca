/*
 * Room database at schema version 1 with the DownloadInfo table as its only entity, reached
 * through its DAO.
 */
package cn.ralneza.tools.jdownloader.database

import androidx.room.Database
import androidx.room.RoomDatabase
import cn.ralneza.tools.jdownloader.entity.DownloadInfo

/**
 *  @description：下载信息数据库
 */
@Database(entities = [DownloadInfo::class], version = 1, exportSchema = false)
abstract class DownloadInfoDatabase : RoomDatabase() {
    abstract fun downloadInfoDao(): DownloadInfoDao
}
