/*
 * Click handler for the play-now action on a word card. It opens a picture-book word's own picture
 * book, sends a word that getWordsIsFromParking reports to the old mini game, and then closes this
 * screen.
 */
package com.jaltetro.business.wordslib.ui

import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.game.core.GameModule

/**
 * 词库页面 立即玩吧 来自绘本或者游乐场
 */
internal class WordsLibParkingRightNowClick(
    private val wordsVo: WordsVo,
    private val activity: WordsLibActivity
) : () -> Unit {
    override fun invoke() {
        // The picture-book check runs first, so a word matching both conditions opens its picture
        // book; a word matching neither does nothing.
        when {
            wordsVo.isFromPicBook() -> activity.gotoPicBookPage(wordsVo.pictureBookId)
            wordsVo.getWordsIsFromParking() -> {
                activity.viewModel.gotoOldSherlock(GameModule.OldMiniGame)
                activity.finish()
            }
        }
    }
}
