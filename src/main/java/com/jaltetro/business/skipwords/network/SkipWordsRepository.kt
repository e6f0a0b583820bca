/*
 * Fetches the user's skip-word settings from the word API, then reads the old-version and
 * new-version course word lists from the local database and flattens them into one display list of
 * unit headers and phase rows. getSkipWordsList calls requestSkipWords first and stops with a
 * failure before any database read if that call fails. Otherwise it passes the server settings to
 * SkipWordsConfigHelper.addSkipWords before the per-course findSkipWords lookups run during
 * assembly. Old-version courses are packed two per row, and new-version courses three per row,
 * with a trailing review course moved to its own row. requestSaveSkipWords uploads edited settings
 * on its own, and both network methods log exceptions and turn them into ResponseWrapper.fail.
 */
package com.jaltetro.business.skipwords.network

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.component.utils.toChinese
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.skipwords.database.SkipWordsSqlQueryImpl
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.business.skipwords.vo.SkipWordsPhaseVo
import com.jaltetro.business.skipwords.vo.SkipWordsUnitVo
import com.jaltetro.business.skipwords.vo.SkipWordsVo
import com.jaltetro.business.wordslib.network.WordApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Holds one lazily built WordApi and one SQL query object shared by all methods; every public
 * method is suspend and must be called from a coroutine.
 */
class SkipWordsRepository {

    /**
     * The service is created on the first network call, not when the repository is constructed.
     */
    private val wordsApi: WordApi by lazy {
        NetworkManager.createService(WordApi::class.java)
    }

    private val skipWordsSqlQuery = SkipWordsSqlQueryImpl()


    /**
     * Runs the query on the IO dispatcher so the database read does not block the caller's
     * dispatcher.
     */
    private suspend fun getSkipWordsFromOldDB() = withContext(Dispatchers.IO) {
        skipWordsSqlQuery.dbOldSherSkipWordList()
    }


    private suspend fun getSkipWordsFromNewlyDB() = withContext(Dispatchers.IO) {
        skipWordsSqlQuery.dbNewSherSkipWordList()
    }

    /**
     * 从接口获取跳字列表
     */
    suspend fun getSkipWordsList(): Result<Pair<List<ISkipWordsData>, SkipWordsListEntity?>> {
        // 请求跳字列表
        val response = requestSkipWords()
        // requestSkipWords has already shown the error toast, so this only reports the failure to
        // the caller.
        if (response.isFail()) {
            return Result.failure(IllegalStateException("获取跳字列表失败"))
        }

        // When the server sends no userSkipWord, nothing is registered and the second element of
        // the returned pair is null.
        response.data?.userSkipWord?.let {
            SkipWordsConfigHelper.addSkipWords(it)
        }

        // Old-version units are appended first and new-version units after them. Each section
        // numbers its units from one, so unit index 0 gets the header for unit one.
        val listData = arrayListOf<ISkipWordsData>()

        // 旧版跳字
        val oldSkipWordList = getSkipWordsFromOldDB()
        // 组装旧版跳字
        oldSkipWordList
            .groupBy { it.unitId }
            .onEachIndexed { unitIndex, mutableEntry ->
                val unitId = mutableEntry.key
                // 单元头
                listData.add(SkipWordsUnitVo(0, "第${(unitIndex + 1).toChinese()}单元"))

                // groupBy keeps the first-seen order of courses and never makes an empty group, so
                // [0][0] is always present. With five courses, chunked(2) gives [c1,c2], [c3,c4]
                // and [c5], and the last row holds a single course.
                mutableEntry.value
                    .groupBy { it.courseId }
                    .values
                    .chunked(2)
                    .forEach { twoColumns ->
                        val phaseItems = arrayListOf<SkipWordsVo>()
                        if (twoColumns.isNotEmpty()) {
                            val courseId = twoColumns[0][0].courseId
                            val skipWord = SkipWordsConfigHelper.findSkipWordsOldCourse(courseId)
                            phaseItems.add(
                                SkipWordsVo(
                                    0,
                                    unitId,
                                    "",
                                    courseId,
                                    1,
                                    twoColumns[0].map { it.words },
                                    skipWord
                                )
                            )
                        }
                        // A second column exists only when the chunk holds two courses.
                        if (twoColumns.size > 1) {
                            val courseId = twoColumns[1][0].courseId
                            val skipWord = SkipWordsConfigHelper.findSkipWordsOldCourse(courseId)
                            phaseItems.add(
                                SkipWordsVo(
                                    0,
                                    unitId,
                                    "",
                                    courseId,
                                    1,
                                    twoColumns[1].map { it.words },
                                    skipWord
                                )
                            )
                        }
                        // Every old-version chunk adds a row, including a one-course last chunk.
                        listData.add(SkipWordsPhaseVo(1, 0, phaseItems))
                    }
            }

        // 新版跳字
        val newlySkipWordList = getSkipWordsFromNewlyDB()
        // 组装新版跳字
        newlySkipWordList
            .groupBy { it.unitId }
            .onEachIndexed { unitIndex, mutableEntry ->

                val unitId = mutableEntry.key

                // 单元头
                listData.add(SkipWordsUnitVo(1, "第${(unitIndex + 1).toChinese()}单元"))

                // Each value is a non-empty word list for one course, in database order.
                val segmentList = mutableEntry.value
                    .groupBy { it.courseId }
                    .mapNotNull { it.value }

                // 是否有最后单元复习课
                var courseReviewList = arrayListOf<SkipWordsEntity>()
                // The review split happens only when the unit has at least two courses and the
                // first entry of the last course is flagged isCourseReview. For courses A, B, C, D
                // and R, lastCourseIndex is 4 and R's words are held back.
                val lastCourseIndex = segmentList.size - 1
                if (lastCourseIndex > 0 && segmentList[lastCourseIndex].isNotEmpty() && segmentList[lastCourseIndex][0].isCourseReview) {
                    courseReviewList.addAll(segmentList[lastCourseIndex])
                }

                // For A, B, C, D and R, the chunks are [A,B,C] and [D,R]. R is skipped inside its
                // chunk, so the second row holds only D.
                segmentList
                    .chunked(3)
                    .forEach { threeColumns ->
                        val phaseItems = arrayListOf<SkipWordsVo>()

                        // Any course whose first entry is flagged as review is left out here,
                        // whatever its position in the unit.
                        if (threeColumns.isNotEmpty() && !threeColumns[0][0].isCourseReview) {
                            val courseId = threeColumns[0][0].courseId
                            val skipWord = SkipWordsConfigHelper.findSkipWordsNewlyCourse(courseId)
                            phaseItems.add(
                                SkipWordsVo(
                                    1,
                                    unitId,
                                    "",
                                    courseId,
                                    1,
                                    threeColumns[0].map { it.words },
                                    skipWord
                                )
                            )
                        }

                        if (threeColumns.size > 1 && !threeColumns[1][0].isCourseReview) {
                            val courseId = threeColumns[1][0].courseId
                            val skipWord = SkipWordsConfigHelper.findSkipWordsNewlyCourse(courseId)
                            phaseItems.add(
                                SkipWordsVo(
                                    1,
                                    unitId,
                                    "",
                                    courseId,
                                    1,
                                    threeColumns[1].map { it.words },
                                    skipWord
                                )
                            )
                        }

                        if (threeColumns.size > 2 && !threeColumns[2][0].isCourseReview) {
                            val courseId = threeColumns[2][0].courseId
                            val skipWord = SkipWordsConfigHelper.findSkipWordsNewlyCourse(courseId)
                            phaseItems.add(
                                SkipWordsVo(
                                    1,
                                    unitId,
                                    "",
                                    courseId,
                                    1,
                                    threeColumns[2].map { it.words },
                                    skipWord
                                )
                            )
                        }

                        // A chunk made only of review courses yields no row. For example, with A,
                        // B, C and R, the chunk [R] is dropped.
                        if (phaseItems.isNotEmpty()) {
                            listData.add(SkipWordsPhaseVo(2, 1, phaseItems))
                        }
                    }

                // The held-back review course becomes a single-item row placed after all of the
                // unit's regular rows.
                if (courseReviewList.isNotEmpty()) {
                    val courseId = courseReviewList[0].courseId
                    val skipWord = SkipWordsConfigHelper.findSkipWordsNewlyCourse(courseId)
                    listData.add(
                        SkipWordsPhaseVo(
                            3,
                            1,
                            mutableListOf(
                                SkipWordsVo(
                                    1,
                                    unitId,
                                    "",
                                    courseId,
                                    1,
                                    courseReviewList.map { it.words },
                                    skipWord
                                )
                            )
                        )
                    )
                }
            }


        // The second element is the server's raw settings, returned for the caller to edit and
        // later save.
        return Result.success(Pair(listData as List<ISkipWordsData>, response.data?.userSkipWord))
    }

    /**
     * 请求跳字数据
     */
    suspend fun requestSkipWords(): ResponseWrapper<SkipWordsResponse> {
        // runCatching catches thrown network errors. mapCatching turns a failed or data-less
        // response into an exception, so both cases reach onFailure and are replaced by one fail
        // wrapper.
        return runCatching {
            wordsApi.skipWord()
        }.mapCatching {
            if (it.isFail() || it.data == null) {
                // The toast appears only for a server-reported failure, not for a thrown network
                // exception.
                Toast.showError("获取跳字失败", )
                throw Exception(it.message ?: "获取跳字失败")
            }
            it
        }.onFailure {
            Timber.e("获取跳字失败异常 >> $it")
        }.getOrElse {
            ResponseWrapper.fail("获取跳字失败")
        }
    }

    /**
     * 上传跳字
     */
    suspend fun requestSaveSkipWords(entity: SkipWordsListEntity): ResponseWrapper<Any> {
        // Unlike requestSkipWords, a failed or data-less response is returned as it is after the
        // toast. Only a thrown exception is replaced by a fail wrapper.
        return runCatching {
            wordsApi.saveSkipWord(entity)
        }.onSuccess {
            if (it.isFail() || it.data == null) {
                Toast.showError("保存跳字失败")
            }
        }.onFailure {
            // Logs only thrown exceptions. A server-reported save failure is shown by the toast
            // and is not logged.
            Timber.e("保存跳字设置失败 >> $it")
        }.getOrElse {
            ResponseWrapper.fail("保存跳字失败")
        }
    }
}
