/*
 * Room database holding only DownloadedInfo rows at schema version 1, exposing its DAO.
 */
package com.jaltetro.lib.downloader.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.jaltetro.lib.downloader.database.dao.DownloadedInfoDao

@Database(entities = [DownloadedInfo::class], version = 1, exportSchema = false)
internal abstract class DownloadedInfoDatabase : RoomDatabase() {
    abstract fun downloadedInfoDao(): DownloadedInfoDao
}
