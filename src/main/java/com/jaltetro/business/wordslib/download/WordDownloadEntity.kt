/*
 * Holds one word's download record, whose task ID joins its phase short string and word ID with
 * "@@", and parses that ID back out of such strings.
 */
package com.jaltetro.business.wordslib.download

import com.jaltetro.base.download.DownloadRequest
import com.jaltetro.business.wordslib.vo.WordsPhase
import timber.log.Timber

/**
 * "@@"前根据WordsPhase枚举类取shortStr,后面是记录ID
 */
data class WordDownloadEntity(
    val wordId: Int,//用来唯一标记词
    val sourceDownloadList: List<DownloadRequest>,
    var process: Int? = 0,
    val phase: Int,
    val sourceOssUrl: String,// 词额OSS
    val sentenceOssUrl: String? = null// 示范句OSS
) {
    /**
     * Rebuilt on each read, so it follows the current phase and wordId.
     */
    val taskId: String
        get() = with(WordsPhase) { phase.toShortStr() } + "@@" + wordId

    val sentenceIsExist: Boolean
        get() = !sentenceOssUrl.isNullOrBlank()
}

/**
 * 取到原始数据ID
 *  "🅖🅘🅡🅛🅢@@15221"--> 15221
 *  "🅖🅘🅡🅛🅢@@1577"--> 1577
 */
fun String.getWordId(): Int? {
    return if (this.isNotBlank() && this.contains("@@")) {
        // Returns the text after the first "@@" as Int; non-numeric text there makes toInt throw
        // instead of returning null.
        this.split("@@")[1].toInt()
    } else {
        Timber.e("getWordId  不合规 >>>  $this")
        null
    }
}
