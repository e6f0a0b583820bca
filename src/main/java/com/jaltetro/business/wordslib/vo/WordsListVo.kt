/*
 * Value holder that pairs a WordsVo list with a list of section strings, compared by value.
 */
package com.jaltetro.business.wordslib.vo

data class WordsListVo(val wordsList: List<WordsVo>, val sectionList: List<String>)
