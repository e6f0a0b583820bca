/*
 * SQL text used by SkipWordsSqlQueryImpl. The first query reads a whole table. The second joins
 * word, course and unit rows, keeps active ones of stage 3 with course types 1 or 2, and orders
 * them by unit order, then course order.
 */
package com.jaltetro.business.skipwords.database

internal object SkipWordsSqlConstant {

    /**
     * 上个课程单词
     */
    const val SQL_OLD_SKIP_WORDS_LIST = "SELECT * FROM sz_previous_unit_course_word"

    /**
     * 当前新课单词
     */
    const val SQL_NEWLY_SKIP_WORDS_LIST = "SELECT  c.id as unitId,  c.name,  a.wordId,  d.wordName,  b.id as courseId,  b.name,  b.courseTypeId FROM  sz_course_word_relation a  INNER JOIN sz_course b on a.courseId = b.id  INNER JOIN sz_unit c on c.id = b.unitId  INNER JOIN sz_word d on d.`id` = a.wordId WHERE  c.stageId = 3  and b.courseTypeId in (1,2)  and a.active = 1  and b.active = 1  and c.active = 1  and d.active = 1 ORDER BY  c.unitOrder,  b.courseOrder "

}
