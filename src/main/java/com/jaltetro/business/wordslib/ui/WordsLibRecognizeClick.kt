/*
 * Click handler that opens recognition practice for one word. It picks the new or the old game
 * module by the word's type and passes the word id as a JSON parameter string. Unknown types only
 * log and show a warning.
 */
package com.jaltetro.business.wordslib.ui

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.component.utils.MyScreenUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.game.core.GameModule
import com.jaltetro.support.game.utils.LoadingUtils

import timber.log.Timber

/**
 * 词库页面 前往识记
 */
internal class WordsLibRecognizeClick(
    private val wordsVo: WordsVo,
    private val activity: WordsLibActivity
) : () -> Unit {
    override fun invoke() {
        // Serialized once before the branch so both game modules get the same single-key wordId
        // payload.
        val params = GsonUtils.toJson(mapOf("wordId" to wordsVo.id))
        // The new-type check comes first, so a word reporting both types goes to the new module.
        if (wordsVo.isNewSherlock()) {
            // 显示 loading
            activity.showLoading(false)
            // 保存 截屏
            LoadingUtils.saveScreenShotFile(MyScreenUtils.screenShot(activity))
            // Loading and the screenshot run before navigation in both branches; unlike the
            // play-now handlers, the activity is not finished here.
            activity.viewModel.gotoNewlySherlock(GameModule.NewRead, params)
        } else if (wordsVo.isOldSherlock()) {
            // 显示 loading
            activity.showLoading(false)
            // 保存 截屏
            LoadingUtils.saveScreenShotFile(MyScreenUtils.screenShot(activity))
            activity.viewModel.gotoOldSherlock(GameModule.OldRecognize, params)
        } else {
            // No navigation or loading happens on this path, so the page stays as it was.
            val msg = "未知的词卡类型"
            Timber.e(msg)
            Toast.showWarning(msg)
        }
    }
}
