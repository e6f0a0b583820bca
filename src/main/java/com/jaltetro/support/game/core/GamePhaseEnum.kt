/*
 * Defines the study phases as integer constants on a source-only annotation, which marks Int
 * values as phase values without creating an enum.
 */
package com.jaltetro.support.game.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 游戏学习状态
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.FUNCTION
    ]
)
annotation class GamePhaseEnum {
    companion object {
        const val L1 = 0
        const val L2 = 1
        const val L3 = 2
    }
}
