/*
 * Gives the review feedback states as Int codes inside a source-retained annotation, so at runtime
 * they are plain Ints and the annotation only marks where they are expected.
 */
package com.jaltetro.business.review

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 评价进场反馈
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION,
)
annotation class ReviewBellFeedBackEnum {
    companion object {
        const val FEEDBACK_IN = 1 // 进场
        const val FEEDBACK_RIGHT = 2 // 正确
        const val FEEDBACK_WRONG = 3 // 错误
        const val FEEDBACK_WAIT = 0 // 等待回答
    }
}
