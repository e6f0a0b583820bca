package com.jaltetro.business.wordslib.database

import com.jaltetro.business.wordslib.vo.WordsVo

/**
 * Lookups for the three word lesson lists, the current ID for an old picture book ID, and the new
 * lesson audio address.
 */
interface IWordsSqlQuery {

    /**
     * 旧识字课
     */
    fun dbOldSherWordList(): List<WordsVo>


    /**
     * 新识字lock 课
     */
    fun dbNewSherWordList(): List<WordsVo>

    /**
     * words 课
     */
    fun dbWordsList(): List<WordsVo>


    /**
     * words 课 根据旧绘本ID获取绘本ID
     */
    fun dbWordsGetPicbookId(oldPictureBookId: Int): Int?

    /**
     * 获取新识字词语地址
     * return 下载地址
     */
    fun dbNewSherWordGetAudioUrl(): String
}
