/*
 * Builds the user's word list by merging local database rows with learning progress fetched from
 * the network. getWordsList reads three tables concurrently, loads learned word ids and skipped
 * course ids, then writes a numeric status onto each WordsVo in place. Both requests fall back to
 * empty defaults when the user is logged out or the call fails, so the list is still produced
 * without server progress.
 */
package com.jaltetro.business.wordslib.network

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.skipwords.network.SkipWordsListEntity
import com.jaltetro.business.skipwords.network.SkipWordsResponse
import com.jaltetro.business.wordslib.database.IWordsSqlQuery
import com.jaltetro.business.wordslib.database.WordSqlQueryHelper
import com.jaltetro.business.wordslib.network.enrty.StudyInfo
import com.jaltetro.business.wordslib.vo.WordsStatus
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.game.core.GameSherlockCache
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * The db* query functions used below come from WordSqlQueryHelper through interface delegation.
 */
class WordsLibRepository: IWordsSqlQuery by WordSqlQueryHelper {

    private val wordApi by lazy {
        NetworkManager.createService(WordApi::class.java)
    }

    /**
     * Runs the three queries in parallel and concatenates their results in the order
     * dbOldSherWordList, dbNewSherWordList, dbWordsList.
     */
    private suspend fun queryDB() = coroutineScope {
        val list = ArrayList<WordsVo>()
        awaitAll(
            async { dbOldSherWordList() },
            async { dbNewSherWordList() },
            async { dbWordsList() },
        ).forEach { list2 ->
            list.addAll(list2)
        }
        list
    }

    // 获取绘本id
    fun getWordsPicbookId(oldPictureBookId: Int)=dbWordsGetPicbookId(oldPictureBookId)

    // 请求已学习记录
    private suspend fun requestStudyRecord():StudyInfo{
        // 获取游客学过的
        val visitorLearnedCourse = GameSherlockCache.visitorLearnedCourse.toList()
        // 未登录
        if (!AccountHelper.isUserLogin()) {
            return StudyInfo(wordIdList = visitorLearnedCourse)
        }

        // A failed response, or one with null data, is turned into an exception so it takes the
        // same path as a network error: it is logged, a toast is shown, and a fail wrapper
        // replaces it, whose null data becomes an empty StudyInfo.
        return runCatching {
            wordApi.studyInfo()
        }.mapCatching { resp ->
           resp.also {
               if (it.isFail() || it.data == null) {
                   Toast.showError("获取学习记录失败")
                   throw Exception(it.message?:"获取学习记录失败")
               }
           }
        }.onFailure {
            Timber.e("获取学习记录异常 >> $it")
            Toast.showError("获取学习记录失败")
        }.getOrElse {
            ResponseWrapper.fail<StudyInfo>("获取学习记录失败")
        }.also {
            if (it.data?.isEmpty() == true) {
                Timber.e("获取学习记录为空")
            }
        }.run {
            data?: StudyInfo()
        }.let {
            // Visitor ids are appended after the server ids without removing duplicates, so words
            // learned before login still count as learned.
            it.copy(wordIdList = it.wordIdList.orEmpty()+visitorLearnedCourse)
        }
    }

    // 请求已跳字记录
    private suspend fun requestSkipWord(): SkipWordsListEntity{
        // 未登录
        if (!AccountHelper.isUserLogin()) {
            return SkipWordsListEntity()
        }
        return runCatching {
            wordApi.skipWord()
        }.mapCatching { resp ->
           resp.also {
               if (it.isFail() || it.data == null) {
                   Toast.showError("获取跳字失败")
                   throw Exception(it.message?:"获取跳字失败")
               }
           }
        }.onFailure {
            Timber.e("获取跳字失败异常 >> $it")
            Toast.showError("网络异常，请退出重试哦")
        }.getOrElse {
            ResponseWrapper.fail<SkipWordsResponse>("获取跳字失败")
        }.run {
            // A missing userSkipWord also falls back to an empty entity.
            data?.userSkipWord
        }?: SkipWordsListEntity()
    }


    // 获取词汇列表，自动根据已学习、跳字刷新状态
    suspend fun getWordsList(): List<WordsVo> {
        // 单词库
        val queryDB = queryDB()
        // 已学习单词记录
        val studyRecord = requestStudyRecord()
        Timber.i("学习记录 >> ${studyRecord.getIds}")
        // 跳字
        val skipRecord = requestSkipWord()
        Timber.i("跳字记录 >> ${skipRecord.getIds}")
        // 处理状态
        val studyWordsMap = studyRecord.getIds.associateBy { it.toInt() }
        val skipWordsMap = skipRecord.getIds.associateBy { it.toInt() }

        queryDB.forEach { wordsVo ->
            val isLearned = (studyWordsMap[wordsVo.id] != null)
            var status = if(isLearned) 2 else 1
            // Learned state matches on the word id, skip state on courseId; a null courseId looks
            // up a null key, finds nothing, and never counts as skipped.
            val isSkip = (skipWordsMap[wordsVo.courseId?.toInt()] != null)
            // Example: a learned word (status 2) in a skipped course becomes 6 if WordsStatus
            // treats 2 as learned; an unlearned word in a skipped course becomes 5.
            status = if (isSkip) {
                if (with(WordsStatus) { status.isLearned() }) 6 else 5
            }else {
                status
            }
            wordsVo.status = status
        }
        // The returned list is the same one built by queryDB, now with its statuses updated.
        return queryDB
    }

}
