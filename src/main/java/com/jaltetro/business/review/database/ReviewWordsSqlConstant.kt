package com.jaltetro.business.review.database

/**
 * 描述: 旧巩固题读取sql
 */

internal object ReviewWordsSqlConstant {

    /**
     * 新生单词库表格
     */
    const val SQL_NEWLY_REVIEW_WORDS_LIST =
        "SELECT wordName as name,  id as wordId, pinYin from  sz_word where id in (%s)"

    /**
     * 已有单词库表格
     */
    const val SQL_OLD_REVIEW_WORDS_LIST =
            "SELECT name, wordId, pinYin from sz_previous_word where wordId in (%s)"
}
