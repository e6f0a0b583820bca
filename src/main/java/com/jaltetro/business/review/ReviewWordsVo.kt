/*
 * Carries one review word with its id, name, pinyin and phase; @Parcelize makes it Parcelable, and
 * recognizeStatus can be updated in place.
 */
package com.jaltetro.business.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewWordsVo(
    val phase: Int,
    val wordsId: Long,
    val wordsName: String,
    val pinyin: String,
    var recognizeStatus: Int // 识别情况 1=识别正确 2=识别错误
) : Parcelable
