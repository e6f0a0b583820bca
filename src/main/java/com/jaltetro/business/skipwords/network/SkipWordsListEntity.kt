package com.jaltetro.business.skipwords.network

/**
 * The skipped course ids of both stages: the body of saveSkipWord and the userSkipWord of skipWord.
 */
data class SkipWordsListEntity(
    val firstStageSkipWordList: MutableList<Long>? = null,
    val secondStageSkipWordList: MutableList<Long>? = null
) {
    val getIds: List<Long>
        get() = firstStageSkipWordList.orEmpty() + secondStageSkipWordList.orEmpty()
}
