/*
 * Gives each skip-words list item a type, one of the constants below, and a phase value.
 */
package com.jaltetro.business.skipwords.vo

interface ISkipWordsData {
    val type: Int
    val phaseValue: Int

    companion object{

        // 单元类型
        const val SW_UNIT = 0

        // 1期
        const val SW_PHASE_1 = 1

        // 2期
        const val SW_PHASE_2 = 2

        // 二期分阶段复习
        const val SW_PHASE_2_REVIEW = 3
    }
}
