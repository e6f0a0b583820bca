/*
 * Reads picture-book rows from the database that GameDBManager opens and fills entity objects from
 * the SQL templates in PicBookSqlConstant. Each query formats its template, runs rawQuery, maps
 * columns by name and then closes the cursor. Any exception is logged and turned into an empty or
 * null result, so callers never see it. A SQLiteDatabaseCorruptException also calls clearDb.
 */
package com.jaltetro.business.picbook.database

import android.database.sqlite.SQLiteDatabaseCorruptException
import com.jaltetro.base.common.DBConstant
import com.jaltetro.business.picbook.database.PicBookSqlConstant.PIC_BOOK_SQL_BOOKS_LIST
import com.jaltetro.business.picbook.database.PicBookSqlConstant.PIC_BOOK_SQL_BOOK_DETAIL
import com.jaltetro.business.picbook.database.PicBookSqlConstant.PIC_BOOK_SQL_BOOK_SUBTITLE
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookSubtitle
import com.jaltetro.business.picbook.database.entry.PictureBookDB
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.game.database.DBHelper
import com.jaltetro.support.game.database.GameDBManager
import timber.log.Timber

/**
 * 绘本相关数据库查询
 */
class PicBookSqlQueryHelper : IPicBookSqlQuery {

    /**
     * The manager is created on the first query, so DBConstant.DBPath is read then and not
     * when this helper is constructed.
     */
    private val gameDBManager by lazy {
        GameDBManager(DBConstant.DBPath)
    }

    /**
     * 查询绘本列表
     */
    override fun dbBookList(bookIdList: String): List<PictureBookDB> {
        // 逗号分隔的绘本id逐个作为查询参数绑定
        val bookIds = bookIdList.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // 绘本列表SQL
        val sql = String.format(PIC_BOOK_SQL_BOOKS_LIST, bookIds.joinToString(",") { "?" })
        // Example: " 3, 5,,7" becomes ["3","5","7"], so the SQL ends with "in (?,?,?)" and the
        // three strings are bound in that order; the ids never enter the SQL text.
        return try {
            val db = gameDBManager.DB
            Timber.i("sql >> $sql")

            // 查询
            val cursor = db.rawQuery(sql, bookIds.toTypedArray())

            // Rows are appended in cursor order, and the query has no ORDER BY, so the list need
            // not follow the order of bookIdList; an id given twice still yields one row, since IN
            // matches each row once.
            val bookList = mutableListOf<PictureBookDB>()
            // 解析
            while (cursor.moveToNext()) {
                bookList.add(
                    PictureBookDB(
                        id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("coverUrl")),
                        pictureBookType = cursor.getInt(cursor.getColumnIndexOrThrow("pictureBookType")),
                        oldPictureBookId = cursor.getInt(cursor.getColumnIndexOrThrow("oldPictureBookId")),
                        pictureBookUrlAndroid = cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                "pictureBookUrlAndroid"
                            )
                        ),
                        rootPath = cursor.getString(cursor.getColumnIndexOrThrow("rootPath"))
                    )
                )
            }
            // 关闭游标
            cursor.close()

            bookList
        } catch (e: Exception) {
            Timber.e("sql dbBookList error >>> $e")
            // Only corruption triggers clearDb; other failures, such as a column that
            // getColumnIndexOrThrow cannot find, just produce an empty list.
            if (e is SQLiteDatabaseCorruptException) {
                clearDb()
            }
            emptyList()
        }
    }

    /**
     * 查询绘本详情
     */
    override fun dbBookDetail(pictureBookId: Int): PicBookEntity? {
        // The Int is formatted straight into the SQL text, so 42 gives "WHERE a.id = 42 and
        // a.active = 1", and rawQuery gets no bind arguments.
        val sql = String.format(PIC_BOOK_SQL_BOOK_DETAIL, pictureBookId)
        // Created before the query, so when no row matches the method still returns this default
        // entity rather than null; null means the query threw.
        val bookDetail = PicBookEntity()
        try {
            val db = gameDBManager.DB
            Timber.i("sql >> $sql")
            val cursor = db.rawQuery(sql, null)
            if (cursor.moveToFirst()) {
                // Every matching row writes into the same object, so if several rows match, the
                // last row's values are the ones returned.
                do {
                    bookDetail.apply {
                        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        reviewWord = cursor.getString(cursor.getColumnIndexOrThrow("reviewWord"))
                        rootPath = cursor.getString(cursor.getColumnIndexOrThrow("rootPath"))
                        identification =
                            cursor.getString(cursor.getColumnIndexOrThrow("identification"))
                        pictureBookType = cursor.getInt(cursor.getColumnIndexOrThrow("pictureBookType"))
                        name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                        oldPictureBookId = cursor.getInt(cursor.getColumnIndexOrThrow("oldPictureBookId"))
                        pictureBookUrlAndroid = cursor.getString(cursor.getColumnIndexOrThrow("pictureBookUrlAndroid"))
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            Timber.e("dbBookDetail error >>> $e")
            if (e is SQLiteDatabaseCorruptException) {
                clearDb()
            }
            return null
        }
        return bookDetail
    }

    /**
     * 新夏洛克绘本字幕
     */
    override fun dbNewSherlockBookSubtitle(pictureBookId: Int): List<PicBookSubtitle>? {
        // 绘本字幕SQL
        val sql = String.format(PIC_BOOK_SQL_BOOK_SUBTITLE, pictureBookId)
        // Unlike dbBookList, an error here yields null while no matching rows yields an empty
        // list, so callers can tell the two cases apart.
        return try {
            val db = gameDBManager.DB
            Timber.i("sql >> $sql")
            // 查询
            val cursor = db.rawQuery(sql, null)

            val bookSubtitleList = mutableListOf<PicBookSubtitle>()
            // 解析
            if (cursor.moveToFirst()) {
                do {
                    bookSubtitleList.add(PicBookSubtitle().apply {
                        pageNumber = cursor.getInt(cursor.getColumnIndexOrThrow("pageNumber"))
                        subtitleContent =
                            cursor.getString(cursor.getColumnIndexOrThrow("subtitleContent"))
                        subtitleKeyword =
                            cursor.getString(cursor.getColumnIndexOrThrow("subtitleKeyword"))
                    })
                } while (cursor.moveToNext())
            }
            // 关闭游标
            cursor.close()

            bookSubtitleList
        } catch (e: Exception) {
            Timber.e("dbNewSherlockBookDetail error >>> $e")
            if (e is SQLiteDatabaseCorruptException) {
                clearDb()
            }
            null
        }
    }

    /**
     * Called only after a SQLiteDatabaseCorruptException. It clears the database through
     * DBConstant, sets the cached change-content number back to 0 and emits a database exception
     * tagged with this class's name.
     */
    private fun clearDb() {
        DBConstant.clearDB()
        GameSherlockCache.setDbChangeContentNumber(0)
        DBHelper.emitDbException("PicBookSqlQueryHelper")
    }

}
