/*
 * Drives the welcome screen's startup gate by collecting readiness flags for video, resources,
 * ads, auto-login, database and common resources into one WelcomeEnterPrepareVo held in LiveData,
 * which the screen reads through mapped LiveData. Each setter reads the current object, flips one
 * flag and writes the same object back, so observers fire even though the instance never changes.
 * The database path clears stale files, asks PicBookRepository for update info, downloads a new
 * file if a URL comes back, swaps it in and persists its metadata. Failures go out as messages on
 * a SharedFlow that the screen collects to show a network-error dialog.
 */
package com.brinovel.JoJoSherlock.feature.splash.welcome

import android.content.res.AssetManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.base.network.header.HttpHeaderImpl
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.picbook.PicBookResUtils
import com.jaltetro.business.picbook.network.PicBookRepository
import com.jaltetro.business.picbook.network.entry.DbInfoResponse
import com.jaltetro.old.sherlock.OldSherLockLauncher
import com.jaltetro.support.game.core.GameSherlockCache
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import timber.log.Timber

class WelcomeViewModel : ViewModel() {
    /**
     * Unlike viewModelScope, this scope is not tied to the ViewModel's lifecycle; it is only used
     * to post database and common-resource flags onto the main thread.
     */
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    private val _enterPrepareVo = MutableLiveData<WelcomeEnterPrepareVo>()
    /**
     * Each read of this getter maps the shared source again, and every flag change re-evaluates
     * isEnterPrepare() on the current object.
     */
    val enterPrepareVo: LiveData<Boolean>
        get() = Transformations.map(_enterPrepareVo) { vo ->
            Timber.i("资源准备情况 >> $vo")
            vo.isEnterPrepare()
        }

    /**
     * Emits only the dbPrepare flag, so an observer can react to the database alone while the
     * other flags are still pending.
     */
    val dbVersion: LiveData<Boolean>
        get() = Transformations.map(_enterPrepareVo) { vo ->
            vo.dbPrepare
        }

    // 广告数据
    private val adRepository = AdvertisementRepository()

    // 绘本网络请求
    private val picBookRepository: PicBookRepository by lazy {
        PicBookRepository()
    }

    // 显示网络异常弹窗
    private val mShowNetErrorDialogFlow = MutableSharedFlow<String>()

    // 保留最近一次结果
    private val distinguishResult = MutableSharedFlow<Boolean>(1)
    /**
     * A replay of 1 means a collector that subscribes after emitDistinguishResult still receives
     * the last value.
     */
    val distinguishFlow: SharedFlow<Boolean>
        get() = distinguishResult.asSharedFlow()

    init {
        // Seeds the object so the setters' safe calls find a value; without it every setter would
        // write null back and skip its flag.
        _enterPrepareVo.value = WelcomeEnterPrepareVo()
    }

    /**
     * 发出结果
     */
    fun emitDistinguishResult(isFinish: Boolean) {
        viewModelScope.launch {
            distinguishResult.emit(isFinish)
        }
    }

    /**
     * 完成视频准备工作
     */
    fun setVideoPrepareTrue() {
        val vo = _enterPrepareVo.value
        vo?.videoPrepare = true
        // Writing the same instance back is what notifies observers. LiveData.setValue must run on
        // the main thread, so these public setters assume main-thread callers.
        _enterPrepareVo.value = vo
    }

    /**
     * 完成资源准备工作
     */
    fun setResourcePrepareTrue() {
        val vo = _enterPrepareVo.value
        vo?.resourcePrepare = true
        _enterPrepareVo.value = vo
    }

    /**
     * 完成广告准备工作
     */
    fun setAdPrepareTrue() {
        val vo = _enterPrepareVo.value
        vo?.adPrepare = true
        _enterPrepareVo.value = vo
    }

    /**
     * 完成自动登录准备动作
     */
    fun setAutoLoginPrepareTure() {
        val vo = _enterPrepareVo.value
        vo?.autoLoginPrepare = true
        _enterPrepareVo.value = vo
    }

    /**
     * 设置数据库准备完成
     */
    private fun setDbPrepareTrue() {
        // Hops to Main because this is reached from download callbacks and suspend code that may
        // run off the main thread, and setValue there would throw.
        mainScope.launch(Dispatchers.Main) {
            val vo = _enterPrepareVo.value
            vo?.dbPrepare = true
            _enterPrepareVo.value = vo
        }
    }

    /**
     * 设置公共资源准备完成
     */
    private fun setCommonResPrepare() {
        mainScope.launch(Dispatchers.Main) {
            val vo = _enterPrepareVo.value
            vo?.commonResPrepare = true
            _enterPrepareVo.value = vo
        }
    }

    /**
     * 检查公共资源
     * 检查CommonRes是否可用：文件路径是否存在，以及版本号是否一致，不一致则尝试解压覆盖
     */
    fun checkCommonRes() {
        Timber.i("检查 CommonRes 版本")
        val localVersion = SherlockCacheManager.commonResVersion
        // 如果没有本地纪录，或者本地纪录版本不与期望版本一致，尝试重新解压
        // 如果文件不存在也尝试重新解压
        if (localVersion == "3.104.0" && PicBookResUtils.commonResPathExists()) {
            Timber.i("CommonRes 版本一致，无需更新 >> $localVersion 是否存在 >> ${PicBookResUtils.commonResPathExists()}")
            setCommonResPrepare()
        } else {
            if (!PicBookResUtils.copyAndUnzipCommonRes()) {
                Toast.showError("解压公共资源失败")
                Timber.e("解压公共资源失败")
            }
            // 解压失败也要进入
            setCommonResPrepare()
        }
    }

    /**
     * 获取db文件信息，检查是否需要更新，然后执行db更新
     */
    suspend fun dbFileInfo() {
        // 异常情况 修复：存在 db 的版本信息，但是 db 不存在
        if (!FileUtils.isFileExists(DBConstant.DBPath) && SherlockCacheManager.dbReleaseTime != 0L) {
            Timber.e("异常情况，莫名奇妙没有了db文件")
            DBConstant.clearDB()
            GameSherlockCache.setDbChangeContentNumber(0)
        }

        // 清除 temp 临时文件
        val dbTempCache = PathUtils.getExternalAppFilesPath() + "/config_new.db.temp"
        if (FileUtils.isFileExists(dbTempCache)) {
            Timber.i(
                "删除db缓存文件 >>> ${
                    FileUtils.delete(
                        dbTempCache
                    )
                }"
            )
        } else {
            Timber.i("db缓存文件不存在")
        }
        // 删除下载缓存文件
        if (FileUtils.isFileExists(DBConstant.downDBPath)) {
            Timber.e("删除下载缓存文件 config_new.db >>> ${FileUtils.delete(DBConstant.downDBPath)}")
        }

        val dbInfoResult = picBookRepository.dbFileInfo()
        Timber.i("拉取到的db数据 >> $dbInfoResult")
        // On failure dbPrepare stays false, so the entry gate stays closed until this method is
        // run again.
        if (dbInfoResult.isFail()) {
            Timber.e("查询db版本出错 >> $dbInfoResult")
            withContext(Dispatchers.Main) {
                showNetErrorDialog("查询db版本出错:${dbInfoResult.message}")
            }
            return
        }
        val dbFileUrl = dbInfoResult.data?.dbFileUrl
        // A null or empty URL means no update is needed, and the existing database counts as
        // ready.
        if (dbFileUrl.isNullOrEmpty()) {
            // db配置不需要更新
            Timber.i("dbFileInfo >>>  db 不需要更新")
            setDbPrepareTrue()
            return
        }
        DownloadHelper.download(
            dbFileUrl,
            DBConstant.DBDir,
            "config_new.db",
            object : DownloadListener {
                override fun downloadStart() {
                    Timber.i("开始下载 db >>>>>>>>>>")
                    Timber.i("资源路径:$dbFileUrl")
                }

                override fun downloadSuccess(
                    taskId: String,
                    downloadedList: List<DownloadResponse>
                ) {
                    onDownloadSuccess(downloadedList, dbFileUrl, dbInfoResult)
                }

                // Like a failed query, a failed download leaves dbPrepare unset and only reports
                // the reason.
                override fun downloadFail(taskId: String, reason: String) {
                    Timber.e("下载失败 原因:$reason")
                    showNetErrorDialog("db下载失败:$reason")
                }

                override fun downloadProgress(taskId: String, progress: Double) {
                    // The progress fraction becomes a whole percent, logged only at multiples of
                    // 20: 0.4 gives 40 and is logged, 0.41 gives 41 and is not.
                    val per = (progress * 100).toInt()
                    if (per % 20 == 0) {
                        Timber.i("下载进度:$per%")
                    }
                }
            }
        )
    }

    private fun onDownloadSuccess(
        downloadedList: List<DownloadResponse>,
        dbFileUrl: String,
        dbInfoResult: ResponseWrapper<DbInfoResponse>
    ) {
        Timber.i("db 下载成功 >>>>>>>>>> ")
        // 检查文件
        val dbDownPath = DBConstant.downDBPath
        // Checked before replaceDB so a success callback with no file on disk does not touch the
        // current database; this path returns without reporting an error.
        if (!FileUtils.isFileExists(dbDownPath)) {
            Timber.e("什么！！！ db 下载成功，但是文件不存在")
            Timber.e("下载返回 >>> ${downloadedList}")
            return
        }

        // 重命名数据库文件
        if (!DBConstant.replaceDB()) {
            Timber.e("db文件替换失败 >>>>>>>>>>")
            showNetErrorDialog("db文件重命名失败！")
            return
        }

        Timber.i("db文件替换成功 >>>>>>>>>>")
        // A missing data payload makes both values 0, which also matches the reset done in the
        // repair step.
        val changeContentNumber = dbInfoResult.data?.changeContentNumber ?: 0
        val releaseTime = dbInfoResult.data?.releaseTime ?: 0L

        // 持久化释放时间、变更内容数
        SherlockCacheManager.dbReleaseTime = releaseTime
        GameSherlockCache.setDbChangeContentNumber(changeContentNumber)

        setDbPrepareTrue()
        // Every later request carries the change count as a string header, e.g. a count of 12
        // sends "12".
        HttpHeaderImpl.setGlobalHeader(
            "TM-UserAgent-resourceNumber",
            changeContentNumber.toString()
        )
    }

    /**
     * 显示网络异常弹窗
     */
    private fun showNetErrorDialog(errorDesc: String) {
        // The flow has no replay or buffer, so a message emitted while nothing is collecting is
        // dropped.
        viewModelScope.launch {
            mShowNetErrorDialogFlow.emit(errorDesc)
        }
    }

    /**
     * Returns the mutable flow itself, so callers can emit into it as well as collect from it.
     */
    fun getShowNetErrorDialogFlow(): MutableSharedFlow<String> {
        return mShowNetErrorDialogFlow
    }

    /**
     * 判断是否存在资源广告
     */
    suspend fun requestMainAd(): Boolean {
        val result = adRepository.requestCombinationAds()
        Timber.i("广告获取结果 requestMainAd >>> $result")
        return result
    }

    suspend fun getAndSaveRemoteVersion() {
        // A failure is only logged; startup is not blocked by a missing remote version.
        OldSherLockLauncher.getAndSaveRemoteVersion().onFailure {
            Timber.e("拉取远程version.json失败：$it")
        }
    }

    /**
     * 解压预加载资源
     */
    fun unzipPreload(assetManager: AssetManager) {
        Toast.show(Utils.getApp().getString(R.string.welcome_unzip_game_resource))
        viewModelScope.launch {
            val result = OldSherLockLauncher.preparePreloadResource(assetManager)
            // A first value of 200 marks success, and only then is the preload version recorded;
            // on failure the version is left alone, so the extraction can be tried again.
            if (result.first == 200) {
                SherlockCacheManager.gamePreloadVersion = "3.104.0"
            } else {
                Timber.e("解压游戏资源失败：${result.second}")
            }
            // Resource readiness is set whatever the result, so a failed extraction does not block
            // entry.
            setResourcePrepareTrue()
        }
    }
}
