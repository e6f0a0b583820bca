/*
 * Gives the two answer codes for the current word, right as 1 and wrong as 2, as constants of a
 * source-only annotation.
 */
package com.jaltetro.business.review

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 评价答题情况
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION,
)
annotation class ReviewStatusEnum {
    companion object {
        const val STATUS_RIGHT = 1 // 当前字正确
        const val STATUS_WRONG = 2 // 当前字错误
    }
}
