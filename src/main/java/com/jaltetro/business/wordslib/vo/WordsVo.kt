/*
 * Holds one words-library entry and derives from its phase, status and downloadProgress how it is
 * classified, styled, labelled and where its sound files live. Phases 0–2 count as words and phase
 * 3 as a word card; phases 0 and 3 reuse old audio, while phase 1 uses new audio. The source and
 * sentence origins are JSON strings whose ossUrl is read when asked for. The card id is cut from
 * the raw source string by a regex. Sound paths are returned only once downloadProgress is exactly
 * 100.
 */
package com.jaltetro.business.wordslib.vo

import com.blankj.utilcode.util.StringUtils
import com.telvitia.bussiness.wordslib.R
import com.jaltetro.business.wordslib.WordsResUtils
import org.json.JSONObject
import timber.log.Timber

/**
 * @param status
 *    跳过、未学习、已学习
 *
 * @param downloadProgress
 *    <=>null 未下载
 *    0-100 下载中，下载完成
 */
data class WordsVo(
    val id: Int,
    val name: String,
    val pinyin: String? = null,
    val phase: Int = 0,
    var status: Int = 1,
    var selected: Boolean = false,
    private val sourceUrlOrigin: String? = null,
    var downloadProgress: Int? = null,
    val courseId: Long? = null,
    private val sentenceUrlOrigin: String? = null,
    val unlockType: Int? = null,
    val pictureBookId: Int? = null,
    val identification: String? = null,
    // 临时样式，设置后优先于状态对应的样式
    var temporaryStatusTheme: Int? = null,
) {
    // 获取词卡id
    // 根据词卡音频文件名截取
    private val regex = Regex("\\bwords_sound(\\d+)\\.mp3\\.zip")
    /**
     * Returns the digits of the first words_sound<n>.mp3.zip match in the raw source string, so
     * ...words_sound12.mp3.zip gives 12; every failure path logs and returns 0.
     */
    private val wordsId: Int
        get() {
            if (!isWords()) {
                Timber.e("非词卡，不能获取词卡id")
                return 0
            }
            val urlStr = sourceUrlOrigin
            if (urlStr.isNullOrEmpty()) {
                Timber.e("词卡资源地址为空，不能获取词卡id")
                return 0
            }
            val find = regex.find(urlStr)
            return if (find != null) {
                val (id) = find.destructured
                id.toInt()
            } else {
                Timber.e("词卡资源地址不正确，不能获取词卡id")
                0
            }
        }

    /**
     * 状态判断
     */
    fun isLearned(): Boolean {
        return with(WordsStatus) { status.isLearned() }
    }
    fun isNotLearned(): Boolean {
        return with(WordsStatus) { status.isUnLearned() }
    }
    fun isSkip(): Boolean {
        return with(WordsStatus) { status.isSkip() }
    }

    /**
     * 下载过程是否完成
     */
    fun getDownloadComplete(): Boolean {
        // A null progress counts as 0, so only exactly 100 is complete.
        return (downloadProgress ?: 0) == 100
    }

    /**
     * 未下载判断
     */
    fun isUnDownload(): Boolean {
        // True for null and for any value other than 100, so a download still in progress also
        // counts here.
        return downloadProgress == null || downloadProgress != 100
    }

    /**
     * 下载中判断
     */
    fun isDownloading(): Boolean {
        return downloadProgress != null  && downloadProgress != 100
    }

    /**
     * A set temporaryStatusTheme wins. Otherwise skip is checked before learned, and any other
     * status falls through to the not-learned style.
     */
    fun getStatusTheme(): Int {
        if (temporaryStatusTheme != null) {
            return temporaryStatusTheme!!
        }
        return if (with(WordsStatus) { status.isSkip() }) {
            R.style.WordsSkip
        } else if (with(WordsStatus) { status.isLearned() }) {
            R.style.WordsLearned
        } else {
            R.style.WordsNotLearned
        }
    }

    /**
     * 判断类型：单词
     */
    fun isWord(): Boolean {
        return phase==0 || phase==1 || phase==2
    }
    /**
     * 判断类型：词卡
     */
    fun isWords(): Boolean {
        return phase==3
    }
    /**
     * 判断类型：旧夏洛克，复用老音频
     */
    fun isOldSherlock(): Boolean {
        return phase==0 || phase==3
    }
    /**
     * 判断类型：新夏洛克，使用不同音频
     */
    fun isNewSherlock(): Boolean {
        return phase==1
    }
    /**
     * 获取收集途径描述
     */
    fun getWordsFromStr(): String {
        var fromStr = with(WordsPhase) { phase.toStr(unlockType) }
        // 单词且为已学习状态时，末尾加“>”
        if (isWord() && with(WordsStatus) { status.isLearned() }) {
            fromStr = "$fromStr>"
        }
        return StringUtils.getString(R.string.words_lib_collection_way, fromStr)
    }
    fun isFromPicBook(): Boolean {
        return phase == 3 && unlockType == 1
    }
    fun getWordsIsFromParking(): Boolean {
        return phase == 3 && unlockType == 2
    }

    /**
     * 获取资源地址
     */
    fun getSourceUrl(): String {
        // Returns an empty string for a null or empty origin. A missing ossUrl key also gives an
        // empty string through optString, while text that is not a JSON object makes the
        // constructor throw.
        val urlStr = sourceUrlOrigin
        if (urlStr.isNullOrEmpty()) {
            return ""
        }
        val json = JSONObject(urlStr)
        return json.optString("ossUrl")
    }
    fun getSentenceUrl(): String {
        val urlStr = sentenceUrlOrigin
        if (urlStr.isNullOrEmpty()) {
            return ""
        }
        val json = JSONObject(urlStr)
        return json.optString("ossUrl")
    }

    /**
     * 获取音频地址
     */
    fun getWordSoundFilePath(): String? {
        if (isUnDownload()) {
            return null
        }
        var path: String? = null
        // Phase 0 takes the old sound keyed by id, phase 3 the card sentence keyed by the parsed
        // wordsId, and phase 1 the new sound keyed by identification. Phase 2 matches neither
        // branch and yields null.
        if (isOldSherlock()) {
            if (isWord()) {
                // 复用旧音频
                path = WordsResUtils.getOldSoundFileName(id)
            } else {
                path = WordsResUtils.getSentenceFileName(wordsId, false)
            }
        } else if (isNewSherlock()) {
            path = WordsResUtils.getNewSoundFileName(identification ?: "")
        }
        return path
    }
    fun getExtSoundFilePath(): String? {
        // Needs both a sentence origin and a completed download. The file name is keyed by id with
        // the flag set to true, unlike the card branch above.
        if (sentenceUrlOrigin.isNullOrEmpty()) {
            return null
        }
        if (isUnDownload()) {
            return null
        }
        return WordsResUtils.getSentenceFileName(id, true)
    }
}
