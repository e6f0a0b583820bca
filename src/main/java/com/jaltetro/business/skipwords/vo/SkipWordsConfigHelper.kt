/*
 * Keeps one process-wide copy of the skip-word selections. addSkipWords fills it from a loaded
 * entity, putSkipWord and removeSkipWord edit it per phase, requestSkipWordsParams wraps it for
 * saving, and emitSkipWordsFlow notifies subscribers. Phase 0 means the old list and phase 1 the
 * newly list, and any other phase is ignored.
 */
package com.jaltetro.business.skipwords.vo

import com.jaltetro.business.skipwords.network.SkipWordsListEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object SkipWordsConfigHelper {

    private val skipWordsConfig = SkipWordsConfig()
    private val skipWordsConfigFlow = MutableSharedFlow<SkipWordsConfig>()
    private val mainScope: CoroutineScope by lazy { MainScope() }

    // phase 0: old skip words, phase 1: newly skip words
    fun getSkipWordsList(phase: Int): ArrayList<Long> = when (phase) {
        // Returns a copy, so callers cannot change the stored list through the result.
        0 -> ArrayList(skipWordsConfig.oldSkipWordList)
        1 -> ArrayList(skipWordsConfig.newlySkipWordList)
        else -> ArrayList()
    }

    fun addSkipWords(skipWords: SkipWordsListEntity) {
        // A null list from the entity leaves the stored list untouched, while an empty list clears
        // it.
        skipWords.firstStageSkipWordList?.let {
            with(skipWordsConfig.oldSkipWordList) {
                clear()
                if (!it.isNullOrEmpty()) {
                    addAll(it)
                }
            }
        }

        skipWords.secondStageSkipWordList?.let {
            with(skipWordsConfig.newlySkipWordList) {
                clear()
                if (!it.isNullOrEmpty()) {
                    addAll(it)
                }
            }
        }
    }

    fun putSkipWord(skipWordsVo: SkipWordsVo) {
        if (skipWordsVo.phase == 0) {
            // There is no duplicate check, so adding the same course twice stores it twice, and
            // one removal then leaves one copy.
            skipWordsConfig.oldSkipWordList.add(skipWordsVo.courseId)
        } else if (skipWordsVo.phase == 1) {
            skipWordsConfig.newlySkipWordList.add(skipWordsVo.courseId)
        }
    }

    fun removeSkipWord(skipWordsVo: SkipWordsVo) {
        if (skipWordsVo.phase == 0) {
            skipWordsConfig.oldSkipWordList.remove(skipWordsVo.courseId)
        } else if (skipWordsVo.phase == 1) {
            skipWordsConfig.newlySkipWordList.remove(skipWordsVo.courseId)
        }
    }

    fun removeSkipWords() {
        skipWordsConfig.oldSkipWordList.clear()
        skipWordsConfig.newlySkipWordList.clear()
    }

    fun findSkipWordsOldCourse(course: Long): Int {
        return if (skipWordsConfig.oldSkipWordList.contains(course)) 1 else 0
    }

    fun findSkipWordsNewlyCourse(course: Long): Int {
        return if (skipWordsConfig.newlySkipWordList.contains(course)) 1 else 0
    }

    fun requestSkipWordsParams(): SkipWordsListEntity {
        return SkipWordsListEntity(skipWordsConfig.oldSkipWordList, skipWordsConfig.newlySkipWordList)
    }

    fun getSkipWordsFlow(): SharedFlow<SkipWordsConfig> {
        return skipWordsConfigFlow.asSharedFlow()
    }

    fun emitSkipWordsFlow() {
        mainScope.launch {
            // The shared flow has no replay, so with no subscriber the value is dropped. The same
            // mutable object is emitted each time, and launching on mainScope keeps the caller
            // from waiting.
            skipWordsConfigFlow.emit(skipWordsConfig)
        }
    }
}
