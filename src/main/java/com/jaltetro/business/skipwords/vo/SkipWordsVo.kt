package com.jaltetro.business.skipwords.vo

/**
 * One course group of characters; phase 0 is the previous course, 1 the current one.
 * skipWord is 1 when the course is skipped.
 */
data class SkipWordsVo(
    val phase: Int,
    val unitId: Long,
    val unitName: String,
    val courseId: Long,
    val courseType: Int,
    val words: List<String>,
    var skipWord: Int
) {
    val isWordsSkip: Boolean
        get() = skipWord == 1

    val wordsList: String
        get() = words.joinToString(" ")

    fun reverseWordsSkipStatus() {
        skipWord = if (isWordsSkip) 0 else 1
    }
}
