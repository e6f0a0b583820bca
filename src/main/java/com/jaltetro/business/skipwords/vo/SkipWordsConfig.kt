/*
 * Holds the mutable course-id lists of old and newly skipped words.
 */
package com.jaltetro.business.skipwords.vo

data class SkipWordsConfig(
    val oldSkipWordList: MutableList<Long> = mutableListOf(),
    val newlySkipWordList: MutableList<Long> = mutableListOf()
)
