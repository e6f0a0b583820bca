/*
 * Declares the two local-database lookups for review words, each taking a comma-separated id
 * string.
 */
package com.jaltetro.business.review.database

import com.jaltetro.business.review.network.ReviewWordsDbEntity

/**
 * 描述: 复习系统的单词，在线课程的sql
 */
internal interface IReviewWordsSqlQuery {

    fun dbOldReviewList(idList: String): List<ReviewWordsDbEntity>

    fun dbNewReviewList(idList: String): List<ReviewWordsDbEntity>

}
