package com.jaltetro.business.wordslib.network.enrty

/**
 * The ids of the words the user has learned (studyInfo).
 */
data class StudyInfo(val wordIdList: List<Int>? = null) {
    val getIds: List<Int>
        get() = wordIdList.orEmpty()

    fun isEmpty(): Boolean = wordIdList.isNullOrEmpty()
}
