/*
 * One review result in the list that saveReviewWords posts.
 */
package com.jaltetro.business.review.network

data class SaveReviewWordsRequest(
    val topicId: Int,
    val wordId: Long,
    val status: Int
)
