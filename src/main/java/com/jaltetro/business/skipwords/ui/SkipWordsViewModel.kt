/*
 * Loads the skip-word lists from the repository and saves edits back only when they differ from
 * what was loaded. getSkipWordsList must run first, because it stores the loaded entity that
 * requestSaveSkipWords compares against. The edited lists come from SkipWordsConfigHelper.
 */
package com.jaltetro.business.skipwords.ui

import androidx.lifecycle.ViewModel

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.skipwords.network.SkipWordsListEntity
import com.jaltetro.business.skipwords.network.SkipWordsRepository
import com.jaltetro.business.skipwords.vo.ISkipWordsData
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class SkipWordsViewModel : ViewModel() {

    private val repository = SkipWordsRepository()
    var skipWords: SkipWordsListEntity? = null

    fun getSkipWordsList(): Flow<List<ISkipWordsData>> = flow {
        val (dataList, entity) = repository.getSkipWordsList().getOrThrow()
        skipWords = entity
        emit(dataList)
    }.flowOn(Dispatchers.IO)

    fun requestSaveSkipWords(): Flow<ResponseWrapper<Any>> = flow {
        val params = SkipWordsConfigHelper.requestSkipWordsParams()
        Timber.i("修改后： ${params.getIds}")
        Timber.i("修改前： ${skipWords?.getIds}")
        // With nothing loaded yet, or with unchanged lists by equals, no request is sent and a
        // success wrapper is emitted.
        if (skipWords != null && params != skipWords) {
            val result = repository.requestSaveSkipWords(params)
            if (result.isSuccess()) {
                SkipWordsConfigHelper.emitSkipWordsFlow()
            }
            emit(result)
        } else {
            Timber.i("跳字设置无改动，不需要请求保存接口")
            emit(ResponseWrapper.success())
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e(it)
    }
}
