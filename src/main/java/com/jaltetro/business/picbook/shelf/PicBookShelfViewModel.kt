/*
 * Builds the picture-book shelf grid from reading history. history() fetches the history, loads
 * the matching local rows through dbBookList (from the delegated IPicBookSqlQuery), converts their
 * oss URLs to http covers, and pads the result with empty cells to fill whole rows. Everything
 * runs in a cold flow on Dispatchers.IO, and nothing happens until it is collected. An exception
 * is logged by catch, and the flow then ends without emitting.
 */
package com.jaltetro.business.picbook.shelf

import androidx.lifecycle.ViewModel
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.picbook.database.IPicBookSqlQuery
import com.jaltetro.business.picbook.database.PicBookSqlQueryHelper
import com.jaltetro.business.picbook.entry.PicBookShelfList
import com.jaltetro.business.picbook.entry.PicBookShelfVo
import com.jaltetro.business.picbook.network.PicBookRepository
import com.jaltetro.support.game.common.GameCommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * dbBookList used below comes from PicBookSqlQueryHelper through interface delegation.
 */
class PicBookShelfViewModel : ViewModel(), IPicBookSqlQuery by PicBookSqlQueryHelper() {
    private val repository = PicBookRepository()
    private val gameCommonRepository = GameCommonRepository()

    /**
     * With the defaults the shelf starts at 4 × 6 = 24 cells, and it can grow when the history
     * nearly fills it.
     */
    fun history(row: Int = 4, column: Int = 6): Flow<ResponseWrapper<PicBookShelfList>> {
        return flow {
            val wrapper = repository.history()
            val list = arrayListOf<PicBookShelfVo>()
            var total = row * column
            val data = wrapper.data
            // A failed request or an empty history falls to the else branch, which emits only
            // blank cells.
            if (wrapper.isSuccess() && !data.isNullOrEmpty()) {
                val historyList = wrapper.data ?: arrayListOf()
                val historyIdList = historyList.map { it.pictureBookId.toString() }.toMutableList()
                // The ids go to the database query as one comma-joined string, in history order.
                val bookIds = historyIdList.joinToString(",")
                /**
                 * 这里会存在本地 库list id 顺序被打乱的问题
                 * 需要手动 sort(排序)一波
                 * 获取本地 数据库落地 list
                 * 排序后的数据
                 */
                val bookDataListSorted = dbBookList(bookIds).sortedBy { it ->
                    historyIdList.indexOf(it.id.toString())
                }
                Timber.i("排序后的DB数据:${bookDataListSorted.map { it.id.toString() }}")
                /**
                 * 这里会存在本地 库list  oss 转化失败的问题
                 * oss 转化失败的地方，将 空的转化为 ''
                 */
                val bookOssList = bookDataListSorted.map { it.getOssUrl() }.toMutableList()
                Timber.i("ossUrls:$bookOssList")
                // The converted list is paired with bookDataListSorted by index at the loop below,
                // so its order and length must match.
                val answer = gameCommonRepository.safeOssToHttp(bookOssList)
                Timber.i("转换后的数据:$answer")
                // These checks only warn the user; the size check below decides whether to abort.
                if (answer.isFail() || answer.data == null) {
                    Timber.e(" >>> 绘本封面oss转化失败")
                    Toast.showWarning("获取绘本封面失败")
                } else {
                    val list = answer.data
                    if (list != null && list.size == 0) {
                        Timber.e(" >>> 绘本封面oss转化失败")
                        Toast.showWarning("获取绘本封面失败")
                    }
                }

                Timber.i("bookDataListSorted 绘本长度 >>>  ${bookDataListSorted.size}")
                Timber.i("oss 转化后绘本长度 >>>  ${answer.data?.size}")

                // If any URL was dropped, an ERROR wrapper is emitted and the flow returns, so no
                // SUCCESS follows.
                if (answer.data == null || bookDataListSorted.size != answer.data?.size) {
                    emit(ResponseWrapper<PicBookShelfList>("ERROR", "获取绘本封面",))
                    return@flow
                }

                bookDataListSorted.forEachIndexed { index, picBookBean ->
                    picBookBean.coverUrlHttp = answer.data?.get(index) ?: ""
                }

                // Example with column 6 and total 24: 20 history items exceed 18, so
                // compensateSize = 6 − 20 % 6 = 4 and total = 4 + 20 + 6 = 30.
                val size = historyList.size
                var compensateSize = 0
                if (size > total - column) {
                    compensateSize = column - size % column // 补全
                    total = compensateSize + size + column
                }

                for (i in 0 until total) {
                    if (i < size) {
                        val historyBean = historyList[i]
                        // A history id with no local row keeps an empty cover URL rather than
                        // being skipped.
                        val bookData = bookDataListSorted.firstOrNull {
                            it.id.toString() == historyBean.pictureBookId.toString()
                        }
                        list.add(
                            PicBookShelfVo(
                                historyBean.pictureBookId,
                                bookData?.coverUrlHttp ?: "",
                                historyBean.studyTime,
                                true,
                            ),
                        )
                    } else {
                        // Cells past the history become default placeholders.
                        list.add(
                            PicBookShelfVo(
                            ),
                        )
                    }
                }
            } else {
                for (i in 0 until total) {
                    list.add(
                        PicBookShelfVo(
                        ),
                    )
                }
            }
            // The count is the history size, or 0 when there is no data, not list.size, which
            // includes placeholders.
            emit(ResponseWrapper("SUCCESS", "OK", data = PicBookShelfList(data?.size ?: 0, list)))
        }.flowOn(Dispatchers.IO).catch { Timber.e(it) }
    }
}
