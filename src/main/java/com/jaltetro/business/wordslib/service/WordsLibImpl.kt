package com.jaltetro.business.wordslib.service

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import cn.ralneza.build.jservice.annotation.ComponentService

import com.jaltetro.business.skipwords.ui.SkipWordsActivity
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.jaltetro.business.wordslib.ui.WordsLibActivity

@ComponentService
class WordsLibImpl: IWordsLibService {

    override fun openWordsLib(context: Context, referrer: String?) {
        WordsLibActivity.starter(context = context, referrer = referrer)
    }

    override fun openReviewWords(context: Context, referrer: String?) {
        // Same screen as openWordsLib; only isFromReview distinguishes review mode.
        WordsLibActivity.starter(context = context, isFromReview = true, referrer = referrer)
    }

    /**
     * Needs an AppCompatActivity, unlike the other openers, which accept any Context.
     */
    override fun openSkipWords(activity: AppCompatActivity) {
		SkipWordsActivity.start(activity)
    }
}
