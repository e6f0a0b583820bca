/*
 * Numbers the ways review words are chosen: only learned words, the whole library, or words not
 * recognized. The annotation itself is source-retained.
 */
package com.jaltetro.business.review

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 评价间隔复习方式
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION,
)
annotation class ReviewMethodEnum {
    companion object {
        const val METHOD_LEARNED = 1 // 只抽已经学过的
        const val METHOD_ALL = 2 // 全库抽词
        const val METHOD_UN_RECOGNIZE = 3 // 识别未通过
    }
}
