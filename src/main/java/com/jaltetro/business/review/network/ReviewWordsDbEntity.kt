/*
 * One word row read locally; phase is 1 for previous words, 2 for new.
 */
package com.jaltetro.business.review.network

internal data class ReviewWordsDbEntity(
    val phase: Int,
    val wordId: Long,
    val wordName: String,
    val pinyin: String,
)
