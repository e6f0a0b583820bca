/*
 * Runs a caller's action only after a WordsVo download has finished; otherwise it logs, shows a
 * toast and plays a sound instead.
 */
@file:JvmName("WordsVoKt")

package com.jaltetro.business.wordslib.vo

import com.telvitia.bussiness.wordslib.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import timber.log.Timber

/**
 * 检查是否下载完成
 */
fun WordsVo.checkDownload(goOn: () -> Unit) {
    // Any progress other than exactly 100, including null, blocks goOn.
    if (isUnDownload()) {
        Timber.w("资源下载中，请耐心等待")
        Toast.show("资源下载中，请耐心等待")
        AudioHelper.playOnce(R.raw.word_undownload)
        return
    }
    goOn()
}
