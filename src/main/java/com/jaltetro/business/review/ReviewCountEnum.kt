/*
 * Lists the allowed review sizes 6, 12 and 20 as Int constants; the annotation is source-retained
 * and only marks where these values belong.
 */
package com.jaltetro.business.review

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 评价复习数目
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION,
)
annotation class ReviewCountEnum {
    companion object {
        const val COUNT_6 = 6 // 6个
        const val COUNT_12 = 12
        const val COUNT_20 = 20
    }
}
