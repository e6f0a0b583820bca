/*
 * Fetches review words from the server, fills in their names and pinyin from the local database,
 * and submits review results. For logged-out users no request is made: saving reports success and
 * fetching uses a fixed six-entry list. Any thrown failure is logged and returned as an "ERROR"
 * wrapper, so callers always get a ResponseWrapper and never an exception.
 */
package com.jaltetro.business.review.network

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.review.ReviewWordsVo
import com.jaltetro.business.review.database.ReviewWordsSqlQueryImpl
import com.jaltetro.support.account.login.AccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ReviewWordsRepository {

    /**
     * Built on first access, so logged-out callers never create the service.
     */
    private val reviewWordsApi by lazy {
        NetworkManager.createService(ReviewWordsApi::class.java)
    }

    private val reviewWordsSqlQuery: ReviewWordsSqlQueryImpl =
        ReviewWordsSqlQueryImpl()

    /**
     * Logged-out users get success with data true and nothing is sent.
     */
    suspend fun saveReviewWords(params: List<SaveReviewWordsRequest>): ResponseWrapper<Boolean> =
        runCatching {
            if (!AccountHelper.isUserLogin()) {
                ResponseWrapper("SUCCESS", null, data = true)
            } else {
                reviewWordsApi.saveReviewWords(params)
            }
        }.onFailure {
            Timber.e("提交复习巩固学习数据失败  >>>  $it")
        }.getOrElse {
            ResponseWrapper("ERROR", "网络请求异常")
        }

    /**
     * Runs on the IO dispatcher. Ids are joined as text, so [12, 40] becomes "12,40". Phase 1
     * picks the new-review query and any other phase picks the old-review one. A failure yields an
     * empty list.
     */
    private suspend fun queryDB(phase: Int, wordIdList: List<Long>) =
        withContext(Dispatchers.IO) {
            runCatching {
                val words = wordIdList.joinToString(",")
                if (phase == 1) {
                    reviewWordsSqlQuery.dbNewReviewList(words)
                } else {
                    reviewWordsSqlQuery.dbOldReviewList(words)
                }
            }.onFailure {
                Timber.e("复习巩固DB查询失败")
            }.getOrDefault(arrayListOf())
        }

    suspend fun getReviewWords(
        method: Int,
        wordsCount: Int
    ): ResponseWrapper<List<ReviewWordsVo>> {
        val reviewWordsVos = arrayListOf<ReviewWordsVo>()
        // Every built-in entry has topicId 1, so only the old-review lookup runs.
        val data = if (!AccountHelper.isUserLogin()) {
            ResponseWrapper(
                "SUCCESS", null, data = listOf(
                    ReviewWordsEntity(1, 10006),
                    ReviewWordsEntity(1, 10007),
                    ReviewWordsEntity(1, 10008),
                    ReviewWordsEntity(1, 10009),
                    ReviewWordsEntity(1, 10010),
                    ReviewWordsEntity(1, 10060),
                )
            )
        } else {
            requestReviewWords(method, wordsCount)
        }
        // On an error or empty response both lookups are skipped, and the result carries an empty
        // list.
        if (data.isSuccess() && !data.data.isNullOrEmpty()) {
            val responseData = data.data!!
            val oldReviewWordIdList = arrayListOf<Long>()
            // Entries whose topicId is neither 1 nor 2 are dropped.
            responseData.forEach {
                // 1. 老复习词语 (topicId = 1)
                if (it.topicId == 1) {
                    oldReviewWordIdList.add(it.wordId)
                }
            }
            if (oldReviewWordIdList.isNotEmpty()) {
                // Old words come first, from one lookup for all their ids. Count and order follow
                // the returned rows, and recognizeStatus always starts at 0.
                val oldDbList = queryDB(0, oldReviewWordIdList)
                oldDbList.forEach {
                    reviewWordsVos.add(
                        ReviewWordsVo(
                            phase = it.phase,
                            wordsId = it.wordId,
                            wordsName = it.wordName,
                            pinyin = it.pinyin,
                            recognizeStatus = 0
                        )
                    )
                }
            }

            val newReviewWordIdList = arrayListOf<Long>()
            responseData.forEach {
                // 2. 新复习词语 (topicId = 2)
                if (it.topicId == 2) {
                    newReviewWordIdList.add(it.wordId)
                }
            }
            if (newReviewWordIdList.isNotEmpty()) {
                // New words are appended after every old word.
                val newDbList = queryDB(1, newReviewWordIdList)
                newDbList.forEach {
                    reviewWordsVos.add(
                        ReviewWordsVo(
                            phase = it.phase,
                            wordsId = it.wordId,
                            wordsName = it.wordName,
                            pinyin = it.pinyin,
                            recognizeStatus = 0
                        )
                    )
                }
            }
        }
        // Code, message and status come from the server response, while data is the rebuilt list.
        return ResponseWrapper(data.code, data.message, data = reviewWordsVos, status = data.status)
    }

    /**
     * The method value is sent as the request's type.
     */
    private suspend fun requestReviewWords(
        method: Int,
        wordsCount: Int
    ): ResponseWrapper<List<ReviewWordsEntity>> =
        runCatching {
            reviewWordsApi.getReviewWords(ReviewWordsRequest(method, wordsCount))
        }.onFailure {
            Timber.e("获取复习巩固数据失败  >>>  $it")
        }.getOrElse {
            ResponseWrapper("ERROR", "网络请求异常")
        }
}
