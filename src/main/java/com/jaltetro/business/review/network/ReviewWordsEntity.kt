package com.jaltetro.business.review.network

/**
 * 描述: 复习系统的word结果
 */
data class ReviewWordsEntity(
    val topicId: Int,
    val wordId: Long
)
