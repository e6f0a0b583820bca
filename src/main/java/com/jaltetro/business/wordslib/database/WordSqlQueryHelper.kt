/*
 * Reads word lists and single values from the local SQLite game database and shields callers from
 * database errors. Each method runs one fixed query from WordsSqlConstant on the lazily created
 * GameDBManager, walks the cursor and maps rows to WordsVo objects or a single value. Every method
 * wraps its work in runCatching, logs any failure and returns an empty list, an empty string or
 * null instead of throwing. When the failure is a SQLiteDatabaseCorruptException, clearDb is
 * called as well. The methods share only the manager and need no particular call order.
 */
package com.jaltetro.business.wordslib.database

import android.database.sqlite.SQLiteDatabaseCorruptException

import com.jaltetro.base.common.DBConstant
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.game.database.DBHelper
import com.jaltetro.support.game.database.GameDBManager

import org.json.JSONObject

import timber.log.Timber

object WordSqlQueryHelper : IWordsSqlQuery {
    //数据库管理对象（首次使用时创建）
    private val dBManager by lazy { GameDBManager(DBConstant.DBPath) }

    //旧sherlock课
    override fun dbOldSherWordList(): List<WordsVo> {
        Timber.i("sql dbOldSherWordList()")
        // Everything that can throw sits inside runCatching: creating the manager on first use,
        // the query, and getColumnIndexOrThrow when a selected column is missing. So a schema
        // mismatch yields an empty list rather than a crash.
        return kotlin.runCatching {
            val db = dBManager.DB
            val sql = WordsSqlConstant.SQL_OLD_SHER_WORD_LIST
            Timber.i("sql >> ${sql}")
            val cursor = db.rawQuery(sql, null)
            val mutableListOf = mutableListOf<WordsVo>()
            // An empty result makes moveToFirst return false, so the list stays empty; otherwise
            // the do/while visits each row exactly once, starting from the first.
            if (cursor.moveToFirst()) {
                do {
                    // phase is a constant per method, not a database column: 0 here, 1 for the new
                    // list and 3 for the words list.
                    val entity = WordsVo(
                        id = cursor.getInt(cursor.getColumnIndexOrThrow("wordId")),
                        name = cursor.getString(cursor.getColumnIndexOrThrow("wordName")),
                        pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinYin")),
                        phase = 0,
                        sourceUrlOrigin = cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")),
                        courseId = cursor.getLong(cursor.getColumnIndexOrThrow("courseId")),
                    )
                    mutableListOf.add(entity)
                } while (cursor.moveToNext())
            }
            cursor.close()
            // Rows keep the SQL order, so this list is sorted by wordOrder ascending.
            mutableListOf
        }.onFailure {
            Timber.e("sql dbOldSherWordList 错误 >>> $it")
            // Only corruption triggers clearDb; any other exception is just logged before the
            // empty default is returned.
            if (it is SQLiteDatabaseCorruptException) clearDb()
        }.getOrDefault(emptyList())
    }

    //newSherLock课
    override fun dbNewSherWordList(): List<WordsVo> {
        Timber.i("sql dbNewSherWordList()")
        return kotlin.runCatching {
            val db = dBManager.DB
            val sql = WordsSqlConstant.SQL_NEW_SHER_WORD_LIST
            Timber.i("sql >> ${sql}")
            val cursor = db.rawQuery(sql, null)
            val mutableListOf = mutableListOf<WordsVo>()
            if (cursor.moveToFirst()) {
                do {
                    // Unlike the old list, this mapping also reads identification, which only the
                    // new query selects.
                    val entity = WordsVo(
                        id = cursor.getInt(cursor.getColumnIndexOrThrow("wordId")),
                        name = cursor.getString(cursor.getColumnIndexOrThrow("wordName")),
                        pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinYin")),
                        phase = 1,
                        sourceUrlOrigin = cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")),
                        identification = cursor.getString(cursor.getColumnIndexOrThrow("identification")),
                        courseId = cursor.getLong(cursor.getColumnIndexOrThrow("courseId")),
                    )
                    mutableListOf.add(entity)
                } while (cursor.moveToNext())
            }
            cursor.close()
            mutableListOf
        }.onFailure {
            Timber.e("sql dbNewSherWordList 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) clearDb()
        }.getOrDefault(emptyList())
    }

    //words 课
    override fun dbWordsList(): List<WordsVo> {
        Timber.i("sql dbWordsList ()")
        return kotlin.runCatching {
            val db = dBManager.DB
            val sql = WordsSqlConstant.SQL_WORDS_LIST
            Timber.i("sql >> ${sql}")
            val cursor = db.rawQuery(sql, null)
            val mutableListOf = mutableListOf<WordsVo>()
            if (cursor.moveToFirst()) {
                do {
                    // This mapping reads sentenceUrl, unlockType and pictureBookId, and courseId
                    // is not set here, because the words query has no course join.
                    val entity = WordsVo(
                        id = cursor.getInt(cursor.getColumnIndexOrThrow("wordId")),
                        name = cursor.getString(cursor.getColumnIndexOrThrow("wordName")),
                        pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinYin")),
                        phase = 3,
                        sourceUrlOrigin = cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")),
                        sentenceUrlOrigin = cursor.getString(cursor.getColumnIndexOrThrow("sentenceUrl")),
                        unlockType = cursor.getInt(cursor.getColumnIndexOrThrow("unlockType")),
                        pictureBookId = cursor.getInt(cursor.getColumnIndexOrThrow("pictureBookId")),
                    )
                    mutableListOf.add(entity)
                } while (cursor.moveToNext())
            }
            cursor.close()
            mutableListOf
        }.onFailure {
            Timber.e("sql dbWordsList 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) clearDb()
        }.getOrDefault(emptyList())
    }

    //words 课 获取绘本ID
    override fun dbWordsGetPicbookId(oldPictureBookId: Int): Int? {
        Timber.i("sql dbWordsGetPicbookId ($oldPictureBookId)")
        // The id is inserted into the template with %S, which upper-cases the text; digits are
        // unchanged, so 42 gives "where oldPictureBookId = 42".
        val sql = String.format(WordsSqlConstant.SQL_WORDS_GET_PICBOOK_ID, oldPictureBookId)
        return kotlin.runCatching {
            val db = dBManager.DB
            Timber.i("sql >> ${sql}")
            val cursor = db.rawQuery(sql, null)
            var pictureBookId: Int? = null
            // The query already orders by id descending with limit 1, so the first row is the
            // newest matching book. No match leaves null, and getOrNull also turns failures into
            // null, so callers cannot tell the two cases apart.
            if (cursor.moveToFirst()) {
                pictureBookId =
                    cursor.getInt(cursor.getColumnIndexOrThrow("pictureBookId"))
            }
            cursor.close()
            pictureBookId
        }.onFailure {
            Timber.e("sql dbWordsGetPicbookId 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) clearDb()
        }.getOrNull()
    }

    //newSherLock 词语资源下载地址
    override fun dbNewSherWordGetAudioUrl(): String {
        Timber.i("sql dbNewSherWordGetAudioUrl)")
        return kotlin.runCatching {
            val db = dBManager.DB
            val sql = WordsSqlConstant.SQL_NewSherLock_Word_AudioUrl
            Timber.i("sql >> $sql")
            val cursor = db.rawQuery(sql, null)
            var resourceUrlAndroid: String? = null
            if (cursor.moveToFirst()) {
                resourceUrlAndroid =
                    cursor.getString(cursor.getColumnIndexOrThrow("resourceUrlAndroid"))
            }
            cursor.close()
            // An empty or missing value is only logged here. Parsing it on the next line then
            // throws, so the method falls back to an empty string.
            if (resourceUrlAndroid.isNullOrEmpty()) Timber.e("新识字oss资源版本号错误")
            // resourceUrlAndroid is a JSON object whose ossUrl field holds the address. optString
            // gives an empty string when the key is absent.
            val forList = JSONObject(resourceUrlAndroid).optString("ossUrl") ?: ""
            Timber.i("新识字资源下载地址：${forList}")
            if (forList.isEmpty()) Timber.e("新识字http资源下载地址为空")
            forList
        }.onFailure {
            Timber.e("sql dbWordsGetPicbookId 错误 >>> $it")
            if (it is SQLiteDatabaseCorruptException) clearDb()
        }.getOrDefault("")
    }

    /**
     * Clears the stored database through DBConstant, resets the cached change counter to 0, and
     * emits a database-exception event tagged with this helper's name.
     */
    private fun clearDb() {
        DBConstant.clearDB()
        GameSherlockCache.setDbChangeContentNumber(0)
        DBHelper.emitDbException("WordSqlQueryHelper")
    }
}
