/*
 * Runs the two skip-word queries against a game database opened lazily, and turns each result row
 * into a SkipWordsEntity. Both methods take the same path: log the SQL, call rawQuery, walk the
 * cursor from first to last row, close it and return the list. Any exception yields an empty list
 * instead. A SQLiteDatabaseCorruptException also triggers clearDB, which calls DBConstant.clearDB,
 * sets GameSherlockCache's db change content number to 0 and emits an error through DBHelper.
 */
package com.jaltetro.business.skipwords.database

import android.database.sqlite.SQLiteDatabaseCorruptException

import com.jaltetro.base.common.DBConstant
import com.jaltetro.business.skipwords.network.SkipWordsEntity
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.game.database.DBHelper
import com.jaltetro.support.game.database.GameDBManager

import timber.log.Timber

class SkipWordsSqlQueryImpl internal constructor() : ISkipWordsSqlQuery {

    /**
     * Opened on the first query, using the path in DBConstant.DBPath.
     */
    private val dBManager by lazy { GameDBManager(DBConstant.DBPath) }

    /**
     * 上个课程
     */
    override fun dbOldSherSkipWordList(): List<SkipWordsEntity> {
        // runCatching also catches the IllegalArgumentException that getColumnIndexOrThrow raises
        // for a missing column, so a missing column gives an empty list rather than a crash.
        return kotlin.runCatching {
            dBManager.DB.run {
                Timber.i("sql >> ${SkipWordsSqlConstant.SQL_OLD_SKIP_WORDS_LIST}")
                val cursor = this.rawQuery(SkipWordsSqlConstant.SQL_OLD_SKIP_WORDS_LIST, null)
                // moveToFirst returns false on an empty result, so the loop is skipped and an
                // empty list is returned.
                ArrayList<SkipWordsEntity>().apply {
                    // 循环遍历Cursor中的数据
                    if (cursor.moveToFirst()) {
                        do {
                            // 获取每一列的数据
                            val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                            val unitId = cursor.getLong(cursor.getColumnIndexOrThrow("unitId"))
                            val unitName = cursor.getString(cursor.getColumnIndexOrThrow("unitName"))
                            val courseId = cursor.getLong(cursor.getColumnIndexOrThrow("courseId"))
                            val wordName = cursor.getString(cursor.getColumnIndexOrThrow("wordName"))
                            val wordId = cursor.getLong(cursor.getColumnIndexOrThrow("wordId"))
                            // courseTypeId is not read from this table. Every row gets 1, and
                            // wordName is passed in both name positions.
                            add(
                                SkipWordsEntity(
                                    id, unitId, unitName, courseId, wordName,
                                    1,
                                    wordId,
                                    wordName
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
            }
        }.onFailure {
            // After logging, getOrDefault replaces the failure with an empty list, so callers
            // cannot tell an error from an empty result.
            Timber.e("sql dbOldSherSkipWordList 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) {
                // Only corruption triggers the reset. Other errors are just logged.
                clearDB()
            }
        }.getOrDefault(emptyList())
    }

    /**
     * 当前课程
     */
    override fun dbNewSherSkipWordList(): List<SkipWordsEntity> {
        return kotlin.runCatching {
            dBManager.DB.run {
                Timber.i("sql >> ${SkipWordsSqlConstant.SQL_NEWLY_SKIP_WORDS_LIST}")
                val cursor = this.rawQuery(SkipWordsSqlConstant.SQL_NEWLY_SKIP_WORDS_LIST, null)
                ArrayList<SkipWordsEntity>().apply {
                    // 循环遍历Cursor中的数据
                    if (cursor.moveToFirst()) {
                        do {
                            // 获取每一列的数据
                            val id1 = cursor.getLong(cursor.getColumnIndexOrThrow("wordId"))
                            val unitId1 = cursor.getLong(cursor.getColumnIndexOrThrow("unitId"))
                            // The query returns both the unit name and the course name under the
                            // label name; the unit's comes first.
                            val unitName1 = cursor.getString(cursor.columnNames.indexOf("name"))
                            val courseId1 = cursor.getLong(cursor.getColumnIndexOrThrow("courseId"))
                            val wordName1 = cursor.getString(cursor.getColumnIndexOrThrow("wordName"))
                            // Read from the row, so it is 1 or 2 given the query's filter.
                            val courseTypeId1 = cursor.getInt(cursor.getColumnIndexOrThrow("courseTypeId"))
                            val wordId1 = cursor.getLong(cursor.getColumnIndexOrThrow("wordId"))
                            val wordName2 = cursor.getString(cursor.getColumnIndexOrThrow("wordName"))
                            // wordName is read twice, so both name positions of the entity get the
                            // same word.
                            add(SkipWordsEntity(id1, unitId1, unitName1, courseId1, wordName1, courseTypeId1, wordId1, wordName2))
                        } while (cursor.moveToNext())
                    }
                    cursor.close()

                }
            }
        }.onFailure {
            Timber.e("sql dbNewSherSkipWordList 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) {
                clearDB()
            }
        }.getOrDefault(emptyList())
    }

    /**
     * Called only from the corruption branches of the two queries. The three steps run in this
     * order on every call.
     */
    private fun clearDB() {
        DBConstant.clearDB()
        GameSherlockCache.setDbChangeContentNumber(0)
        // This class's name is passed as the source of the reported database error.
        DBHelper.emitDbException("SkipWordsSqlQueryImpl")
    }

}
