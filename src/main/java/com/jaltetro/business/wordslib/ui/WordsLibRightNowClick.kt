/*
 * Click handler for play-now on a word card. It opens the map in the new game or the course in the
 * old game, depending on the word type, and then finishes the activity. Unknown types only log and
 * warn, and the activity stays open.
 */
package com.jaltetro.business.wordslib.ui

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.game.core.GameModule

import timber.log.Timber

/**
 * 词库页面 立即玩吧
 */
internal class WordsLibRightNowClick(
    private val wordsVo: WordsVo,
    private val activity: WordsLibActivity
) : () -> Unit {
    /**
     * No word id is passed here, unlike the recognize and write handlers.
     */
    override fun invoke() {
        if (wordsVo.isNewSherlock()) {
            activity.viewModel.gotoNewlySherlock(GameModule.Map)
            activity.finish()
        } else if (wordsVo.isOldSherlock()) {
            activity.viewModel.gotoOldSherlock(GameModule.OldCourse)
            activity.finish()
        } else {
            val msg = "未知的词卡类型"
            Timber.e(msg)
            Toast.showWarning(msg)
        }
    }
}
