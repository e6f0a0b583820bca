/*
 * Opens a read-only SQLite database at the given path on first access of DB and reuses that
 * connection afterwards.
 */
package com.jaltetro.support.game.database

import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.FileUtils
import timber.log.Timber

class GameDBManager(private val dbFilePath : String) {
    /**
     * 获取数据库
     */
    private val database: SQLiteDatabase by lazy {
        // A missing file is only logged, and openDatabase still runs.
        if (!FileUtils.isFileExists(dbFilePath)) {
            Timber.e("数据库不存在了 >>> $dbFilePath")
        }
        SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READONLY)
    }

    val DB: SQLiteDatabase
        get() = database
}
