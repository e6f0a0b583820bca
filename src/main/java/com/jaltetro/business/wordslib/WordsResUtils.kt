/*
 * Keeps track of which OSS URL each word or sentence resource was unzipped from, and builds the
 * file paths for old and new word resources. The unzip methods follow the same order: check the
 * zip exists, extract it, delete it, then record the URL. A failure at any step returns false
 * before the record is written. Records live in SherlockCacheManager and in an in-memory map.
 * wordResIsDownload reads only the map, so refreshWordDownloadRecord must load it first, or every
 * check reports not downloaded.
 */
package com.jaltetro.business.wordslib

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.download.zip.ZipHelper
import com.jaltetro.business.wordslib.database.WordSqlQueryHelper
import timber.log.Timber

object WordsResUtils {
    private val externalAppFilesPath by lazy { PathUtils.getExternalAppFilesPath() }
    private val internalAppDataPath by lazy { PathUtils.getInternalAppFilesPath() }
    /**
     * Keyed by SherlockCacheManager.getWordDownloadKey(wordId, isSentence), so a word and its
     * sentence hold separate entries, each holding the URL last recorded for it.
     */
    private val wordDownloadRecord = mutableMapOf<String, String>()

    /**
     * A missing entry comes back as an empty string, which wordResIsDownload treats as not
     * downloaded.
     */
    private fun getWordDownloadRecord(wordId: Int, isSentence: Boolean): String {
        val wordDownloadKey = SherlockCacheManager.getWordDownloadKey(wordId, isSentence)
        return wordDownloadRecord[wordDownloadKey].orEmpty()
    }

    /**
     * Writes the persistent cache first and then the map, so both agree without a refresh.
     */
    fun setWordDownloadRecord(wordId: Int, ossUrl: String, isSentence: Boolean) {
        SherlockCacheManager.putWordDownloadRecord(wordId, ossUrl, isSentence)
        val wordDownloadKey = SherlockCacheManager.getWordDownloadKey(wordId, isSentence)
        wordDownloadRecord.put(wordDownloadKey, ossUrl)
    }

    fun refreshWordDownloadRecord() {
        val cachedRecords = SherlockCacheManager.getWordDownloadRecord()
        wordDownloadRecord.clear()
        cachedRecords.forEach {
            val list = it.split("@@")
            if (list.size == 2) {
                wordDownloadRecord[list[0]] = list[1]
            }
        }
        Timber.i("刷新下载记录数据  refreshWordDownloadRecord  >>>  ${wordDownloadRecord.size}")
    }

    /**
     * Clears only the in-memory map; persisted records return on the next refresh.
     */
    fun clearWordDownloadRecord() {
        wordDownloadRecord.clear()
    }

    //  老识字资源缓存
    private val oldWordZipPath = "$internalAppDataPath/words"
    private val oldWordRecordPath = "$internalAppDataPath/wordss"
    fun getOldSoundFileName(id: Int) = "$oldWordZipPath/sound/word/sound${id}_1.mp3"
    /**
     * For example, id 7 with isExt true gives ".../wordss/7_extsound.mp3", and with false gives
     * ".../wordss/words_sound7.mp3".
     */
    fun getSentenceFileName(id: Int, isExt: Boolean) = "$oldWordRecordPath/${if (isExt) "${id}_extsound" else "words_sound$id"}.mp3"

    // 新识字资源缓存
    const val newWordZipFileName = "vo_word.zip"
    private val newWordPath = "$externalAppFilesPath/WordRes"
    private val newWordSoundPath = "$newWordPath/vo_word"

    fun getNewWordPath() = newWordPath
    fun getNewSoundFileName(identification: String) = "$newWordSoundPath/vo_$identification.mp3"



    /**
     * Phase 0 and 3 map to the old internal folders and 1 to the new external folder; any other
     * value, including 2, throws.
     */
    fun getDownloadPath(phase: Int): String {
        return when (phase) {
            0 -> oldWordZipPath
            1 -> newWordPath
            3 -> oldWordRecordPath
            else -> {
                throw IllegalArgumentException("未知阶段：$phase")
            }
        }
    }

    /**
     * For example, id 12 gives "12.zip" here and "sentence_12.zip" from sentenceZipFileName.
     */
    fun wordZipFileName(id: Int?) = "$id.zip"
    fun sentenceZipFileName(id: Int?) = "sentence_$id.zip"

    /**
     * Returns true only when the word record equals a non-empty newVersion and, if isWords is set,
     * the sentence record equals newVersion2. Example: records "v1" and "a", newVersion "v1",
     * newVersion2 "". The sentence record is reset to "" and false is returned, so the next call
     * with the same arguments returns true.
     */
    fun wordResIsDownload(wordId: Int, newVersion: String, isWords: Boolean, newVersion2: String): Boolean {
        // 获取之前下载的版本记录
        val wordDownloadRecord = getWordDownloadRecord(wordId, false)

        // 优先校验主版本
        if (wordDownloadRecord.isEmpty() || newVersion.isEmpty() || wordDownloadRecord != newVersion) {
            return false
        }
        // 如果主版本一致，则看音频逻辑
        if (isWords && getWordDownloadRecord(wordId, true) != newVersion2) {

            // 新识字才会去校验音频版本  如果当前是没有音频版本的话，则删除本地记录重新缓存
            if (newVersion2.isEmpty()) {
                setWordDownloadRecord(wordId, "", true)
            }
            return false
        }
        return true
    }

    /**
     * Yields (true, null) when the persisted URL matches the non-empty DB URL, otherwise (false,
     * DB URL) so the caller knows what to fetch.
     */
    fun newWordsResIsDownload(): Pair<Boolean, String?> {
        Timber.i("newWordsResIsNeedDownload")
        // 获取之前下载的版本记录
        val newWordDownloadRecord = SherlockCacheManager.newWordDownloadRecord
        // 获取DB最新的版本
        val newAudioUrl = WordSqlQueryHelper.dbNewSherWordGetAudioUrl()
        Timber.i("oss  本地缓存  >>>  $newWordDownloadRecord  db最新  >>>  $newAudioUrl")
        // 优先校验主版本
        if (newWordDownloadRecord.isNotEmpty() && newAudioUrl.isNotEmpty() && newWordDownloadRecord == newAudioUrl) {
            return true to null
        }
        Timber.w("版本不一致，返回进度空")
        return false to newAudioUrl
    }

    // 解压 词或例句到对应文件夹  成功删除原文件
    fun unzipWord(wordId: Int, ossUrl: String, phase: Int, isSentence: Boolean): Boolean {
        Timber.i("解压 字卡   unzipNewWord  >>>  $wordId  $ossUrl")

        // 根据阶段找到具体存储路径 必须带类型  老识字 词/例句 是同一个路径
        val downloadPath = getDownloadPath(phase)
        val zipName = if (isSentence) sentenceZipFileName(wordId) else wordZipFileName(wordId)
        val zipPath = "$downloadPath/$zipName"
        Timber.i("准备解压文件  zipPath >>> $zipPath")

        // zip文件校验
        if (!FileUtils.isFileExists(zipPath)) {
            Timber.e("zip文件不存在")
            return false
        }
        // 解压
        val zipFile = FileUtils.getFileByPath(zipPath)
        val unZipResult = ZipHelper.unzipFileSync(zipFile, downloadPath)
        Timber.i("解压结果  >>> %s", unZipResult)
        if (!unZipResult) {
            Timber.e("字库 解压失败")
            return false
        }
        // 解压成功删除zip
        val delResult = FileUtils.delete(zipPath)
        Timber.i("删除zip结果   >>>  %s", delResult)
        if (!delResult) {
            Timber.e("删除zip失败")
            return false
        }

        // 记录一下已经下载过的 oss地址和词id
        setWordDownloadRecord(wordId, ossUrl, isSentence)

        return true
    }

    // 解压新识字资源
    fun unZipNewAudioRes(ossUrl: String): Boolean {
        Timber.i("解压 字卡   unZipNewAudioRes")

        val reWordPath = newWordPath
        val reWordZipPath = "$reWordPath/$newWordZipFileName"
        val reWordSoundPath = "$reWordPath/vo_word"
        Timber.i("准备解压文件  zipPath >>> $reWordZipPath")

        // 新识字 需要清空之前的文件夹资源
        if (FileUtils.isFileExists(reWordSoundPath)) {
            Timber.i("删除旧的新识字资源 : $reWordSoundPath")
            FileUtils.delete(reWordSoundPath)
        }

        // zip文件校验
        if (!FileUtils.isFileExists(reWordZipPath)) {
            Timber.e("zip文件不存在")
            return false
        }
        // 解压
        val zipFile = FileUtils.getFileByPath(reWordZipPath)
        val result = ZipHelper.unzipFileSync(zipFile, reWordPath)
        Timber.i("解压结果  >>> %s", result)
        if (!result) {
            Timber.e("unZipNewAudioRes 解压失败")
            return false
        }
        // 解压成功删除zip
        val delSuccess = FileUtils.delete(reWordZipPath)
        Timber.i("删除zip结果   >>>  %s", delSuccess)
        if (!delSuccess) {
            Timber.e("unZipNewAudioRes 删除zip失败")
            return false
        }
        SherlockCacheManager.newWordDownloadRecord = ossUrl
        return true
    }
}
