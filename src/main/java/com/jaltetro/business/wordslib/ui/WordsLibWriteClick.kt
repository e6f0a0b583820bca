/*
 * Click handler that opens the old game's write module for one word and passes its id as a JSON
 * parameter string. Only old-type words are handled, so new-type and unknown words both fall
 * through to the warning.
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
 * 词库页面 前往写中文
 */
internal class WordsLibWriteClick(
    private val wordsVo: WordsVo,
    private val activity: WordsLibActivity
) : () -> Unit {
    override fun invoke() {
        // Built before the type check, so it is serialized even when the warning branch runs.
        val params = GsonUtils.toJson(mapOf("wordId" to wordsVo.id))
        // Loading and the screenshot come before navigation, as in the recognize handler, and the
        // activity is left open.
        if (wordsVo.isOldSherlock()) {
            // 显示 loading
            activity.showLoading(false)
            // 保存 截屏
            LoadingUtils.saveScreenShotFile(MyScreenUtils.screenShot(activity))
            activity.viewModel.gotoOldSherlock(GameModule.OldWrite, params)
        } else {
            // New-type words also reach this message, since this handler has no new-module branch.
            val msg = "未知的词卡类型"
            Timber.e(msg)
            Toast.showWarning(msg)
        }
    }
}
