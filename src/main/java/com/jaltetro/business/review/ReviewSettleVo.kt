/*
 * Holds a review's result figures together with the list of words that were reviewed.
 */
package com.jaltetro.business.review

data class ReviewSettleVo(
    val reviewDegree: Int,
    val reviewOverPercent: Int,
    val reviewTotal: Int,
    val reviewRecognize: Int,
    val reviewUnRecognize: Int,
    val reviewWordsList: List<ReviewWordsVo>
)
