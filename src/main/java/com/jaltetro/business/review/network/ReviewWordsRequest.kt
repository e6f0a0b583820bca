/*
 * Request body for fetching review words, with type and word count.
 */
package com.jaltetro.business.review.network

data class ReviewWordsRequest(
    val type: Int,
    val wordCount: Int
)
