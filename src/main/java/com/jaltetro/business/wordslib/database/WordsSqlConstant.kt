/*
 * Holds the raw SQL text run by WordSqlQueryHelper. The column names and aliases each query
 * returns must match the names that helper passes to getColumnIndexOrThrow, or the read throws and
 * the helper returns its empty default.
 */
package com.jaltetro.business.wordslib.database

/**
 * Each query filters on active = 1. SQL_WORDS_GET_PICBOOK_ID is a String.format template with one
 * %S slot for the old picture book id. The other queries take no arguments.
 */
object WordsSqlConstant {
    //- 根据课程排序 返回所有旧识字课词语数据
    const val SQL_OLD_SHER_WORD_LIST = "" +
            "SELECT  " +
            "a.name as wordName, a.wordId, a.pinYin, a.fileUrl, b.courseId  " +
            "FROM   sz_previous_word a  INNER JOIN    sz_previous_unit_course_word b on a.wordId = b.wordId  " +
            "WHERE   " +
            "a.active = 1 " +
            "ORDER BY   a.wordOrder asc"

    //- 根据新课程排序 返回所有新识字课词语数据
    const val SQL_NEW_SHER_WORD_LIST = "" +
            "SELECT " +
            "d.wordName, d.id as wordId, d.pinYin, d.wordUrlAndroid as fileUrl, d.identification, a.courseId " +
            "FROM  sz_course_word_relation a   " +
            " INNER JOIN sz_course b on a.courseId = b.id   " +
            " INNER JOIN sz_unit c on c.id = b.unitId   " +
            " INNER JOIN sz_word d on d.`id` = a.wordId  " +
            "WHERE    c.stageId = 3 and b.courseTypeId = 1 " +
            " and a.active = 1 " +
            " and b.active = 1 " + //-- 课程
            " and c.active = 1 " +
            " and d.active = 1 " +
            " ORDER BY    " +
            "c.unitOrder, b.courseOrder "

    // 获取词本
    // todo 到底应该用那个wordsId
    const val SQL_WORDS_LIST = "" +
            "SELECT " +
            "name as wordName, wordsId as wordId, pinYin, fileUrl, sentenceUrl, unlockType, pictureBookId  " +
            "FROM   " +
            " sz_previous_words " +
            " WHERE   " +
            " active = 1 " +
            " ORDER BY  " +
            "  wordsId asc "

    //新识字词语音频下载地址查询
    const val SQL_NewSherLock_Word_AudioUrl = "SELECT resourceUrlAndroid FROM sz_resource  " +
            "where identification = 'vo_word' AND active = 1 limit 1"

    //获取picBook——Id
    const val SQL_WORDS_GET_PICBOOK_ID = ""+
            "SELECT id as pictureBookId " +
            "FROM sz_picture_book  " +
            "where oldPictureBookId = %S  " +
            "order by id desc limit 1"
}
