/*
 * Declares learning statuses as a source-only IntDef of single-bit flags (1, 2, 4), so several can
 * be combined into one mask. Extensions label a value and test which flags it contains.
 */
package com.jaltetro.business.wordslib.vo

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(WordsStatus.NOT_LEARN, WordsStatus.LEARNED, WordsStatus.SKIP, WordsStatus.ALL)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE)
@Retention(AnnotationRetention.SOURCE)
annotation class WordsStatus {
    companion object {

        //未学习
        const val NOT_LEARN = 1 shl 0

        //已学习
        const val LEARNED = 1 shl 1

        //已跳过
        const val SKIP = 1 shl 2

        /**
         * 15 is binary 1111, so every bit test below returns true for ALL.
         */
        const val ALL = 15

        /**
         * Only exact values match, so a mix such as LEARNED or SKIP (6) yields 未知.
         */
        internal fun Int.toStr() = when (this) {
            NOT_LEARN -> "未学习"
            LEARNED -> "已学习"
            SKIP -> "已跳过"
            ALL -> "全部"
            else -> "未知"
        }

        /**
         * Example: 5 (NOT_LEARN or SKIP) and SKIP (4) gives 4, which is nonzero, so the result is
         * true; LEARNED (2) alone gives false.
         */
        fun Int.isNotLearnedOrSkip() =
            (this and (NOT_LEARN or SKIP)) != 0

        fun Int.isLearnedOrSkip() =
            (this and (LEARNED or SKIP)) != 0

        fun Int.isUnLearned() = (this and NOT_LEARN) != 0
        fun Int.isLearned() = (this and LEARNED) != 0
        fun Int.isSkip() = (this and SKIP) != 0

    }
}
