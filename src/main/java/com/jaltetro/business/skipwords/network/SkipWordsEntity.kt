package com.jaltetro.business.skipwords.network

/**
 * One word row of a course, read from config.db by SkipWordsSqlQueryImpl.
 */
data class SkipWordsEntity(
    val id: Long,
    val unitId: Long,
    val unitName: String,
    val courseId: Long,
    val wordName: String,
    val courseTypeId: Int,
    val wordId: Long,
    val words: String
) {
    // courseTypeId 2 is the unit's review course (the newly query keeps types 1 and 2)
    val isCourseReview: Boolean
        get() = courseTypeId == 2
}
