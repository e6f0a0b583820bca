/*
 * One stored download record: source url, target path and file name, total length, bytes finished,
 * last download time, and a status code that defaults to 0.
 */
package com.jaltetro.lib.downloader.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class DownloadedInfo(
    @PrimaryKey(autoGenerate = true) var id: Long,
    @ColumnInfo(name = "url") var url: String,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "file_name") var fileName: String,
    @ColumnInfo(name = "length") var length: Long,
    @ColumnInfo(name = "finished") var finished: Long,
    @ColumnInfo(name = "last_download") var last_download: Long,
    @ColumnInfo(name = "status")var status:Int=0
)
