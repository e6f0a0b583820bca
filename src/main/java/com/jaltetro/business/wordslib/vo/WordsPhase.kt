/*
 * Declares the four level codes 0 to 3 as a source-only IntDef, so lint can check annotated Int
 * parameters, properties and functions. The companion adds internal extensions that map a code to
 * its full display name, short tag or voice resource.
 */
package com.jaltetro.business.wordslib.vo

import androidx.annotation.IntDef
import com.telvitia.bussiness.wordslib.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(WordsPhase.L1, WordsPhase.L2, WordsPhase.L3, WordsPhase.L4)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class WordsPhase {
    companion object {
        const val L1 = 0
        const val L2 = 1
        const val L3 = 2
        const val L4 = 3

        /**
         * 级别对应的显示名称，L4 在 unlockType 为 1 时显示为绘本馆，否则为游乐园
         */
        internal fun Int.toStr(unlockType: Int? = null) = when (this) {
            L1 -> "L1 汉字启蒙"
            L2 -> "L2 汉字进阶"
            L3 -> "L3 汉字应用"
            // unlockType defaults to null, so L4 shows 游乐园 unless exactly 1 is passed.
            L4 -> if (unlockType == 1) "绘本馆" else "游乐园"
            else -> ""
        }

        internal fun Int.toShortStr() = when (this) {
            L1 -> "L1"
            L2 -> "L2"
            L3 -> "L3"
            L4 -> "L4"
            else -> ""
        }

        /**
         * 获取级别对应对应的语音资源
         */
        internal fun Int.getTipSource() = when (this) {
            L1 -> R.raw.word_hzqm
            L2 -> R.raw.word_hzjj
            // L3 has no branch here, so L3 and unknown codes both return null.
            L4 -> R.raw.word_ck
            else -> null
        }
    }
}
