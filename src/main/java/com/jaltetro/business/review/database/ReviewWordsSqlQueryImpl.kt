/*
 * Reads review words from the local word database, either from sz_previous_word (phase 1) or
 * sz_word (phase 2). Each query keeps only the numeric ids, formats them into an IN clause, walks
 * the cursor into ReviewWordsDbEntity rows and returns them. Any exception yields an empty list,
 * and a corrupt-database exception also runs clearDb. Both queries share one lazily created
 * database manager.
 */
package com.jaltetro.business.review.database

import android.database.sqlite.SQLiteDatabaseCorruptException

import com.jaltetro.base.common.DBConstant
import com.jaltetro.business.review.network.ReviewWordsDbEntity
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.game.database.DBHelper
import com.jaltetro.support.game.database.GameDBManager

import timber.log.Timber

internal class ReviewWordsSqlQueryImpl : IReviewWordsSqlQuery {

    /**
     * Built from DBConstant.DBPath on first use and reused by both queries, each of which takes
     * its database from the DB property.
     */
    private val dBManager: GameDBManager by lazy {
        GameDBManager(DBConstant.DBPath)
    }

    override fun dbOldReviewList(idList: String): List<ReviewWordsDbEntity> {
        return runCatching {
            // Ids are filtered before formatting, so "12, x,34" becomes "wordId in (12,34)".
            val sql = ReviewWordsSqlConstant.SQL_OLD_REVIEW_WORDS_LIST.format(safeIdList(idList))
            val db = dBManager.DB
            Timber.i("sql >> $sql")
            val cursor = db.rawQuery(sql, null)
            val reviewWordsList = mutableListOf<ReviewWordsDbEntity>()
            // moveToFirst is false when no id matched, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    val wordId = cursor.getLong(cursor.getColumnIndexOrThrow("wordId"))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinYin"))
                    // Phase 1 marks rows from sz_previous_word, and dbNewReviewList uses 2 for
                    // sz_word.
                    reviewWordsList.add(ReviewWordsDbEntity(1, wordId, name, pinyin))
                } while (cursor.moveToNext())
            }
            cursor.close()
            reviewWordsList
        }.onFailure {
            Timber.e("sql dbOldSherReviewWordList 错误 >>> $it")
            // Only corruption clears the database; other errors are just logged.
            if (it is SQLiteDatabaseCorruptException) {
                clearDb()
            }
        }.getOrNull() ?: emptyList()
    }

    override fun dbNewReviewList(idList: String): List<ReviewWordsDbEntity> {
        return runCatching {
            // Same steps on sz_word, whose wordName and id columns are aliased to name and wordId
            // so the same column reads apply.
            val sql = ReviewWordsSqlConstant.SQL_NEWLY_REVIEW_WORDS_LIST.format(safeIdList(idList))
            val db = dBManager.DB
            Timber.i("sql >> $sql")
            val cursor = db.rawQuery(sql, null)
            val reviewWordsList = mutableListOf<ReviewWordsDbEntity>()
            if (cursor.moveToFirst()) {
                do {
                    val wordId = cursor.getLong(cursor.getColumnIndexOrThrow("wordId"))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinYin"))
                    reviewWordsList.add(ReviewWordsDbEntity(2, wordId, name, pinyin))
                } while (cursor.moveToNext())
            }
            cursor.close()
            reviewWordsList
        }.onFailure {
            Timber.e("sql dbNewSherReviewWordList 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) {
                clearDb()
            }
        }.getOrNull() ?: emptyList()
    }

    /**
     * 只保留能解析为数字的id，避免拼进sql的内容被注入
     */
    private fun safeIdList(idList: String): String =
        idList.split(",").mapNotNull { it.trim().toLongOrNull() }.joinToString(",")

    /**
     * 清理数据库，可能会因为数据库异常而导致操作失败，把数据库删除等恢复变量状态置
     * 让当前整个流程正常跑逻辑。
     */
    private fun clearDb() {
        // Clears through DBConstant, sets GameSherlockCache's change-content number to zero, then
        // reports through DBHelper tagged with this class name.
        DBConstant.clearDB()
        GameSherlockCache.setDbChangeContentNumber(0)
        DBHelper.emitDbException("ReviewWordsSqlQueryImpl")
    }
}
