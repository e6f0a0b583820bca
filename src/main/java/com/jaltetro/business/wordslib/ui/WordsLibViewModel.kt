/*
 * Holds the state behind the word-card library screen. It loads every card once and groups the
 * cards by phase. It filters one phase by learning status for display and makes sure each card's
 * resource archives are present, queueing them for download when they are not. For phase 1 it also
 * fetches a shared new-word audio pack. requestData must finish emitting before getWordsList or
 * search run, because both read phaseMap, which only requestData assigns. The flows run their work
 * on Dispatchers.IO, and the LiveData fields and plain vars carry the selection, filter and scroll
 * target back to the UI.
 */
package com.jaltetro.business.wordslib.ui

import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.ralneza.build.jservice.JServiceManager
import com.telvitia.bussiness.wordslib.R
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadRequest
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.wordslib.WordsResUtils
import com.jaltetro.business.wordslib.download.WordDownloadEntity
import com.jaltetro.business.wordslib.download.WordDownloadUtils
import com.jaltetro.business.wordslib.network.WordsLibRepository
import com.jaltetro.business.wordslib.vo.DownloadTaskOverFlowException
import com.jaltetro.business.wordslib.vo.GetDownloadUrlException
import com.jaltetro.business.wordslib.vo.NewWordResException
import com.jaltetro.business.wordslib.vo.WordsListVo
import com.jaltetro.business.wordslib.vo.WordsStatus
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.game.common.GameCommonRepository
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.jaltetro.support.game.interfaces.IGameCommonInterface
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import timber.log.Timber

class WordsLibViewModel : ViewModel() {

    private val repository = WordsLibRepository()

    private val gameCommonRepository = GameCommonRepository()

    /**
     * Assigned only in requestData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phaseMap: Map<Int, List<WordsVo>>

    private val mWordsList = mutableListOf<WordsVo>()

    /** 是否是复习阶段的知识卡片列表 */
    var isReviewLearn = false

    /**当前阶段 */
    var currentPhase = 0
    val wordsFilterLive = MutableLiveData<Pair<Int, Int>>() //第1个是当前阶段，第2个是筛选

    val currentWordsVo = MutableLiveData<Pair<WordsVo?, Boolean>>() //第一个是当前wordsVo， 第2个是是否需要首先下载资源

    var jumpWorkLocation: MutableLiveData<PointF> = MutableLiveData()

    var jumpWorkClick: MutableLiveData<Triple<Int, Int, WordsVo?>?> = MutableLiveData()

    /**词卡列表数据是否加载完成 */
    var isLoadFinish = false

    /**是否需要刷新页面 */
    var needRefresh = false

    /**需要定位到的词卡：阶段、位置、词卡 */
    var needScrollToWordPosition: Triple<Int, Int, WordsVo>? = null

    /**清空需要定位的知识点信息 */
    fun clearNeedScrollToWordPosition() {
        needScrollToWordPosition = null
    }

    /**
     * 请求列表数据
     */
    fun requestData() = flow {
        // The backing list is cleared and refilled rather than replaced, so the same list instance
        // always holds only the latest fetch.
        repository.getWordsList().let { list ->
            mWordsList.clear()
            mWordsList.addAll(list)
            // groupBy keeps each card's original order within its phase and orders the keys by
            // first appearance; search relies on both.
            phaseMap = mWordsList.groupBy { it.phase }
            emit(list)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 获取词卡的绘本ID
     */
    fun getWordsPicbookId(oldPictureBookId: Int) = flow {
       emit(repository.getWordsPicbookId(oldPictureBookId))
    }.flowOn(Dispatchers.IO)

    fun getWordsList(phase: Int, status: Int) = flow {
        // The flag is false while filtering runs and true just before the emit. Since the flow is
        // cold, this happens only when a collector starts it.
        isLoadFinish = false
        val sectionList = mutableListOf<String>()
        // 如果是第3阶段，则数量显示为3个
        val wordsNum = if (phase == 3) 3 else 4
        // A phase absent from the map yields an empty list. Any status other than 1, 2 or 4 keeps
        // every card, so status 3 or 0 behaves as "all".
        val listTemp = phaseMap[phase].let { list ->
            list?.filter { vo ->
                when (status) {
                    1 -> { // 未学习
                        vo.isNotLearned()
                    }
                    2 -> { // 学习完成
                        vo.isLearned()
                    }
                    4 -> { // 跳过
                        vo.isSkip()
                    }
                    else -> { // 全部
                        true
                    }
                }
            }?.toMutableList() ?: mutableListOf()
        }
        // 刷新字资源的下载记录
        WordsResUtils.refreshWordDownloadRecord()
        // 需检查当前字资源 以及下载进度
        listTemp.forEach { vo ->
            vo.downloadProgress = WordDownloadUtils.getWordProgress(
                vo.id,
                vo.getSourceUrl(),
                vo.isWords(),
                vo.getSentenceUrl()
            )
            // Every card's selection is cleared here so that, after the loop, at most the first
            // card of the new list is selected.
            vo.selected = false
            // The theme depends on both the filter and the card's own status. Under filter 2, a
            // learned-or-skipped card gets the learned style; under filter 1, a
            // not-learned-or-skipped card gets the not-learned style; in any other case the style
            // is cleared.
            if (status == 2 && with(WordsStatus) { vo.status.isLearnedOrSkip() }) {
                // 已学习筛选下使用已学习的主题样式
                vo.temporaryStatusTheme = R.style.WordsLearned
            } else if (status == 1 && with(WordsStatus) { vo.status.isNotLearnedOrSkip() }) {
                // 未学习筛选下使用未学习的主题样式
                vo.temporaryStatusTheme = R.style.WordsNotLearned
            } else {
                // 其他情况下清空之前的主题样式
                vo.temporaryStatusTheme = null
            }
        }
        if (listTemp.isNotEmpty()) {
            // 默认选中第一个
            listTemp[0].selected = true
        }
        // Each entry is the running count at the end of a group. For example, 10 cards with groups
        // of 4 give 4, 8 and 14 capped to 10, i.e. "4","8","10". Seven phase-3 cards give
        // "3","6","7", and an empty list gives no entries.
        val allWordsNum = listTemp.size
        // 每wordsNum个为一段，记录每段末尾的累计数量
        sectionList.addAll(
            (wordsNum until allWordsNum + wordsNum step wordsNum).map {
                it.coerceAtMost(allWordsNum).toString()
            }
        )
        Timber.i("左侧字数统计 sectionList >>  $sectionList")
        isLoadFinish = true
        emit(WordsListVo(listTemp, sectionList))
    }.flowOn(Dispatchers.IO)

    /**
     * 检查新识字资源是否下载，如果没下载，先下载新识字资源
     */
    fun downloadNewWordsRes(phase: Int) = flow {
        // Only phase 1 checks the shared pack; every other phase goes straight to the final emit
        // of true.
        if (phase == 1) {
            val (isDownload, newOssWordsVersion) = WordsResUtils.newWordsResIsDownload()
            if (!isDownload) {
                // A null or empty version means there is nothing to convert or unpack, so the flow
                // fails with NewWordResException.
                if (newOssWordsVersion.isNullOrEmpty()) {
                    Timber.e("新识字oss资源版本号错误")
                    throw NewWordResException("新识字资源版本号错误")
                }
                Timber.i("新识字资源下载地址：$newOssWordsVersion")
                // The same version string serves as the OSS path to convert and as the argument
                // handed to the unzip step.
                val ossUrl = oss2Http(newOssWordsVersion)
                val result = downloadNewWordAudio(ossUrl, newOssWordsVersion)
                Timber.i("新识字资源下载结果：$result")
                // When a download happens, the collector receives two values, this result and then
                // the true below.
                emit(result)
            }
        }
        emit(true)
    }.flowOn(Dispatchers.IO)

    /**
     * 下载新识字资源
     */
    private suspend fun downloadNewWordAudio(coverUrl: String, sourceUrl: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            DownloadHelper.download(coverUrl,
                WordsResUtils.getNewWordPath(),
                "vo_word.zip",
                object : DownloadListener {
                    override fun downloadStart() {
                        Timber.i("新识字资源下载开始")
                    }

                    override fun downloadSuccess(
                        taskId: String,
                        downloadedList: List<DownloadResponse>
                    ) {
                        Timber.i("新识字资源下载成功")
                        if (WordsResUtils.unZipNewAudioRes(sourceUrl)) {
                            continuation.resume(true)
                        } else {
                            Timber.e("新识字资源解压失败")
                            continuation.resumeWithException(NewWordResException("新识字资源解压失败"))
                        }
                    }

                    override fun downloadFail(taskId: String, reason: String) {
                        Timber.e("新识字资源下载失败：$reason")
                        continuation.resumeWithException(NewWordResException("新识字资源下载失败：$reason"))
                    }

                    override fun downloadProgress(taskId: String, progress: Double) {
                        // Progress is scaled to a whole percentage, and only multiples of 10 are
                        // logged. For example, 0.305 becomes 30 and is logged, while 0.35 becomes
                        // 35 and is not.
                        val percentageProgress = (progress * 100).toInt()
                        if (percentageProgress % 10 == 0) {
                            Timber.i("新识字资源下载进度:$percentageProgress%")
                        }
                    }
                })
        }

    fun emitCurrentWordsVo(wordsVo: WordsVo?, isNeedDownload: Boolean) {
        // LiveData.value may only be set on the main thread, so callers must not invoke this from
        // the IO flows.
        this.currentWordsVo.value = Pair(wordsVo, isNeedDownload)
    }

    /**
     * 跳转Cocos福尔摩斯
     */
    fun gotoOldSherlock(module: GameModule, params: String? = null) {
        // If no Cocos implementation is registered, the call does nothing. The account's
        // clear-study-record flag is passed through to the game.
        var mGame: IGameCommonInterface? = GameManager.getGameImpl(GameEngine.Cocos)
        mGame?.launchGame(module, AccountHelper.isClearStudyRecord(), params)
    }

    /**
     * 跳转Unity福尔摩斯
     */
    fun gotoNewlySherlock(module: GameModule, params: String? = null) {
        var mGame: IGameCommonInterface? = GameManager.getGameImpl(GameEngine.Unity)
        mGame?.launchGame(module, AccountHelper.isClearStudyRecord(), params)
    }


    /**
     * 检查字资源是否已下载完成，已完成则emit(true)；否则加入下载并emit(false)
     */
    fun checkWordRes(wordsVo: WordsVo) = flow {
        Timber.i("checkNewPicBookRes  ${wordsVo.id} >>> ${wordsVo.name} ")
        // Both the stored completion flag and the files on disk must agree. If the flag says
        // complete but the files are missing, the case is logged and the card is downloaded again.
        val dbDownLoadComplete = wordsVo.getDownloadComplete()
        val wordResIsDownload =
            WordsResUtils.wordResIsDownload(
                wordsVo.id,
                wordsVo.getSourceUrl(),
                wordsVo.isWords(),
                wordsVo.getSentenceUrl()
            )
        Timber.i("checkWordRes  >>>  ${wordsVo.id} 资源是否存在:${wordResIsDownload}")
        //db记录下载完成且本地文件存在，直接返回
        if (dbDownLoadComplete && wordResIsDownload) {
            Timber.i("字资源已经下载完成")
            emit(true)
            return@flow
        }
        if (dbDownLoadComplete && !wordResIsDownload) {
            Timber.e("字资源已经下载完成 但是之前没有扫描到")
        }
        //否则加入下载
        if (!WordDownloadUtils.canJoinDownload) {
            throw DownloadTaskOverFlowException("只能同时下载5个")
        }
        joinDownLoad(wordsVo)
        Timber.i("checkWordRes  >> emit(false)")
        // False here means the card was queued, not that it has finished downloading.
        emit(false)
    }

    /**
     * wordsVo加入下载队列
     * 字资源加入下载，词卡有配音资源时一并下载。
     */
    private suspend fun joinDownLoad(wordsVo: WordsVo) {
        Timber.i("joinDownLoad  >> 字资源加入下载")
        // There is always one request for the character archive, plus a second request for the
        // sentence archive when a word card has a non-empty sentence URL. Both go to the directory
        // for the card's phase.
        val downloadTaskS = ArrayList<DownloadRequest>()
        val wordOssUrl = oss2Http(wordsVo.getSourceUrl())
        val wordDownloadFileName = WordsResUtils.wordZipFileName(wordsVo.id)
        val wordDownloadFilePath = WordsResUtils.getDownloadPath(wordsVo.phase)
        Timber.i("字、词 文件路径 >>> $wordDownloadFilePath  文件名 >>> $wordDownloadFileName  下载地址 >>> $wordOssUrl")
        downloadTaskS.add(
            DownloadRequest(
                wordOssUrl, wordDownloadFileName, wordDownloadFilePath
            )
        )
        // 如果是词卡，并且有配音资源，则需要下载
        if (wordsVo.isWords() && wordsVo.getSentenceUrl().isNotEmpty()) {
            Timber.i("词卡，还需要下载配音资源")
            val sentenceOssUrl = oss2Http(wordsVo.getSentenceUrl())
            val sentenceDownloadFileName = WordsResUtils.sentenceZipFileName(wordsVo.id)
            Timber.i("词 文件路径 >>> $wordDownloadFilePath   文件名 >>> $sentenceDownloadFileName  下载地址 >>> $sentenceOssUrl")
            downloadTaskS.add(
                DownloadRequest(
                    sentenceOssUrl, sentenceDownloadFileName, wordDownloadFilePath
                )
            )
        }
        // The entity records the original OSS addresses rather than the converted https ones,
        // which matches what the progress and presence checks are called with.
        WordDownloadUtils.joinDownload(
            WordDownloadEntity(
                wordsVo.id,
                downloadTaskS,
                phase = wordsVo.phase,
                sourceOssUrl = wordsVo.getSourceUrl(),
                sentenceOssUrl = wordsVo.getSentenceUrl()
            )
        )
    }

    /**
     * oss资源转换为https下载资源
     */
    private suspend fun oss2Http(ossStr: String): String {
        // The https address is returned only when the call did not fail and returned non-empty
        // data. Otherwise GetDownloadUrlException propagates out of the calling flow.
        val ossUrlResult = gameCommonRepository.ossUrlToHttps(ossStr)
        if (!ossUrlResult.isFail() && !ossUrlResult.data.isNullOrEmpty()) {
            return ossUrlResult.data!!
        }
        Timber.e("checkWordRes oss转化失败 >>> ossUrl:$ossStr")
        throw GetDownloadUrlException("oss转化失败")
    }

    /**
     * 点击相关的埋点数据
     */
    fun wordsAppClick(elementName: String) {
        StatisticHelper.trackEvent(
            "\$AppClick", JSONObject().put("\$screen_name", "字库主页面").put(
                "\$element_name", elementName
            )
        )
    }

    fun album() = flow {
       // Emits null when IPicBookService is not registered with the service manager.
       val wrapper = JServiceManager.instance.getService(IPicBookService::class.java)?.getAlbum()
        emit(wrapper)
    }.flowOn(Dispatchers.IO)

    fun search(searchText: String): Triple<Int, Int, WordsVo>? {
        var result: Triple<Int, Int, WordsVo>? = null
        // Phases are visited in the order they first appeared in the fetched list. Reaching phase
        // 3 ends the search with null, so phase 3 and any phase after it in that order are never
        // searched. For example, with the order 1, 2, 3, only phases 1 and 2 are checked.
        for ((phase, list) in phaseMap) {
            if (phase == 3) {
                return null
            }
            // Only an exact name match counts, and the first match in the phase's unfiltered list
            // supplies the position.
            val index = list.indexOfFirst { it.name == searchText }
            if (index != -1) {
                result = Triple(phase, index, list[index])
                break
            }
        }
        // A hit becomes the pending scroll target, while a miss leaves any earlier target
        // unchanged.
        result?.let {
            Timber.i("搜索结果：phase:${it.first} position:${it.second} ${it.third.id}->${it.third.name} ")
            needScrollToWordPosition = it
        }
        return result
    }
}
