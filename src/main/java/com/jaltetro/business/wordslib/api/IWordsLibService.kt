/*
 * Declares a @ServiceAPI contract for opening the words library, today's skipped word cards and
 * review history from a Context or activity.
 */
package com.jaltetro.business.wordslib.api

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.build.jservice.annotation.ServiceAPI

@ServiceAPI
interface IWordsLibService {

    fun openWordsLib(context: Context, referrer: String? = null)

    /**
     * 打开今日跳过字卡
     */
    fun openSkipWords(activity: AppCompatActivity)

    /**
     * 打开复习历史
     */
    fun openReviewWords(context: Context, referrer: String? = null)
}
