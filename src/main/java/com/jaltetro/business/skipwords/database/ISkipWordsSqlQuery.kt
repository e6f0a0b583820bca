/*
 * Read-only contract returning SkipWordsEntity lists. SkipWordsSqlQueryImpl answers both methods
 * from the local database.
 */
package com.jaltetro.business.skipwords.database

import com.jaltetro.business.skipwords.network.SkipWordsEntity

interface ISkipWordsSqlQuery {
    /**
     * 上个课程
     */
    fun dbOldSherSkipWordList(): List<SkipWordsEntity>

    /**
     * 当前课程
     */
    fun dbNewSherSkipWordList(): List<SkipWordsEntity>
}
