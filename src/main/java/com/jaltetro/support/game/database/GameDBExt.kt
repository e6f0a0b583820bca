package com.jaltetro.support.game.database

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import timber.log.Timber

/**
 * 数据库自定义查询（Cursor meeting the demand）
 * sql : 语句
 * callback : lambda实现判断逻辑
 * return : lamba 返回任意类型
 */
@SuppressLint("Recycle")
fun <T> SQLiteDatabase.queryData(sql: String, callback: (cursor: Cursor) -> T): T {
    Timber.i("sql >> $sql")
    // 查询结果集
    val cursor = rawQuery(sql, null)
    val result: T = callback(cursor)
    // The callback must read everything it needs here, because the cursor is closed once it
    // returns.
    cursor.close()

    return result
}
