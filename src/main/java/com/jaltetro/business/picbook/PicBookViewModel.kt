/*
 * Serves the picture-book screens with data. It reads remote config and ad data into global flags,
 * checks the user's temporary picture-book privilege, and builds book view objects from a server
 * list. To build them, it looks up rows in the local database through the delegated
 * IPicBookSqlQuery, converts OSS cover addresses to http URLs, and computes progress for each
 * book. It also decides whether a book's files are already on disk or must be queued with
 * PicBookDownloadUtils. Most operations are cold Flows with a single emission, so nothing runs
 * until a caller collects them.
 */
package com.jaltetro.business.picbook

import androidx.lifecycle.ViewModel
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.jaltetro.base.configplatform.ConfigPlatformImpl
import com.jaltetro.base.configplatform.ConfigPlatformRequest
import com.jaltetro.base.download.DownloadRequest
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld2
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.picbook.ad.PicBookAdConstant
import com.jaltetro.business.picbook.book.PicBookBooksVo
import com.jaltetro.business.picbook.book.PicBookDownloadTaskOverFlowException
import com.jaltetro.business.picbook.book.isElla
import com.jaltetro.business.picbook.book.isOldSherlock
import com.jaltetro.business.picbook.database.IPicBookSqlQuery
import com.jaltetro.business.picbook.database.PicBookSqlQueryHelper
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookSubtitle
import com.jaltetro.business.picbook.download.PicBookDownloadEntity
import com.jaltetro.business.picbook.download.PicBookDownloadUtils
import com.jaltetro.business.picbook.entry.PicBookBooksEntity
import com.jaltetro.business.picbook.entry.TaskReportRequest
import com.jaltetro.business.picbook.network.PicBookRepository
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optInt
import com.jaltetro.support.game.common.GameCommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * dbBookDetail, dbBookList and dbNewSherlockBookSubtitle come from delegating to one
 * PicBookSqlQueryHelper created with this ViewModel. No method here launches work itself; each
 * Flow runs in whichever coroutine collects it.
 */
class PicBookViewModel : ViewModel(), IPicBookSqlQuery by PicBookSqlQueryHelper(){

    /**
     * 刷新状态  【打开绘本】
     */
    var needRefreshTemporarilyVip = false

    val repository = PicBookRepository()

    /**
     * bookList and both resource checks use this to turn OSS addresses into downloadable http(s)
     * URLs.
     */
    val gameCommonRepository = GameCommonRepository()

    private val configPlatformImpl = ConfigPlatformImpl()

    /**
     * Resolved through JServiceManager on first access only. A null service makes getTemporaryVip
     * emit false instead of failing.
     */
    private val parentCenterImpl by lazy {
        val instance =
            JServiceManager.instance.getService(
                IParentCenterService::class.java
            )
        instance
    }


    fun getAdGiftDay(): Int {
        // A missing ad or missing adData falls through to 0.
        return AdvertisementManager.getAd("ShiZi3BookInAppBuy")?.adData?.optInt("gift_days") ?: 0
    }

    /**
     * Sends the user's tags, with every value turned into a string, and stores the switch_on flag
     * in the global PicBookAdConstant.picBookFree. A null anywhere in the chain sets the flag to
     * false. An exception from obtainConfig is not caught here, so it reaches the caller and the
     * flag keeps its previous value.
     */
    suspend fun freeLoginStatusConfig() {
        val request = ConfigPlatformRequest(
            "ShiZi3PicbookFree",
            UserHelper.getUserTags().map { it.key to it.value.toString() }.toMap()
        )
        val obtainConfig = configPlatformImpl.obtainConfig(request)
        val data = obtainConfig.data
        val configValueObj = data?.getConfigValueObj()
        PicBookAdConstant.picBookFree = configValueObj?.optBoolean("switch_on") ?: false
    }

    /**
     * 获取绘本专辑
     */
    fun album() =flow {
        // flowOn runs this block on IO. The catch below logs any error and swallows it, so the
        // collector then sees completion with no value.
        emit(repository.album())
    }.flowOn(Dispatchers.IO)
        .catch {
            Timber.e(it)
        }

    /**
     * 获取任务完成    任务上报
     */
    fun taskSuccess() =flow {
        Timber.i("taskSuccess >>>")
        // Reports the in-app-buy task under the ad's id, or an empty id when that ad is not
        // configured. Errors are logged and dropped as in album.
        val request = TaskReportRequest(
            AdvertisementManager.getAd("ShiZi3BookInAppBuy")?.adId ?: "",
            "ShiZi3BookInAppBuy"
        )
        emit(repository.report(request))
    }.flowOn(Dispatchers.IO)
        .catch {
            Timber.e(it)
        }

    /**
     * 获取用户权益状态
     */
    fun getTemporaryVip()= flow {
        Timber.i("getTemporaryVip >>>")
        // The flag is cleared before asking, so every path that does not reach the privilege check
        // below leaves UserHelper reporting no temporary VIP. Those paths are a null service, a
        // failed or empty response, and an exception logged by the catch.
        UserHelper.setTemporarilyVip(false)
        val service =  parentCenterImpl
        val temporarilyInfo = service?.temporarilyInfo()
        val data = temporarilyInfo?.data

        if (temporarilyInfo?.isSuccess() == true
            && data != null
            && data.isNotEmpty()
        ) {
            // Only the first PICTURE_BOOK entry decides the result; any later entry of that type
            // is ignored.
            val data = data.firstOrNull { it.modulePrivilegeType == "PICTURE_BOOK" }
            if (data?.hasPrivilege == true) {
                UserHelper.setTemporarilyVip(true)
                emit(true)
                // Returning here skips the emit(false) below, so each successful run emits exactly
                // one value.
                return@flow
            }
        }
        emit(false)
    }.flowOn(Dispatchers.IO)
        .catch {
            Timber.e(it)
        }

    /**
     * Reloads the given parts of the books page, e.g. after a task report.
     */
    suspend fun refreshPart(vararg parts: com.jaltetro.business.picbook.book.PicBookBooksRefresh.Part) {
        // Only TemporaryVip is handled, and any other part passed in is ignored. Collecting
        // suspends until the check finishes, and the real effect is the UserHelper flag that
        // getTemporaryVip updates.
        if (com.jaltetro.business.picbook.book.PicBookBooksRefresh.Part.TemporaryVip in parts) {
            getTemporaryVip().collect { Timber.i("refreshPart temporaryVip >>> $it") }
        }
    }

    /**
     * 获取用户老识字绘本学习记录
     */
    fun getUserBookData(): Flow<Pair<Boolean, ResponseWrapperOld2<UserBookDataEntry>?>> = flow {
        // A logged-out user gets (false, null) with no network call. This Flow has no catch, so a
        // repository exception reaches the collector.
        if (!AccountHelper.isUserLogin()) {
            Timber.i("getUserBookData >>> 用户未登录")
            emit(Pair(false, null))
            return@flow
        }
        Timber.i("getUserBookData >>> 用户已登录")
        val result = repository.getUserBookData()
        emit(Pair(true, result))
    }.flowOn(Dispatchers.IO)


    /**
     * 根据bookId 获取 DB
     */
    fun getDbBookDetail(pictureBookId: Int) = flow {
        // Emits whatever the delegated query returns, unchanged.
        emit(dbBookDetail(pictureBookId))
    }.flowOn(Dispatchers.IO)

    /**
     * The output keeps the order of the input bookList and drops entries that have no database
     * row. Empty input, a failed cover conversion and a count mismatch are emitted as ERROR
     * wrappers rather than thrown. Exceptions from the database or network calls are not caught.
     */
    fun bookList(bookList: List<PicBookBooksEntity>): Flow<ResponseWrapper<List<PicBookBooksVo>>> = flow {
        if (bookList.isEmpty()) {
            emit(ResponseWrapper("ERROR", "获取绘本失败"))
            return@flow
        }
        // 使用 map() 函数和 joinToString() 函数将整数ID转换为字符串, 数据库 DB
        val bookIds = bookList.map { it.pictureBookId.toString() }
        Timber.i("bookIds:$bookIds")
        // For example, ids [12, 7, 30] become "12,7,30", the form dbBookList takes.
        val bookIdList = bookIds.joinToString(",")
        Timber.i("bookIdList:$bookIdList")
        // DB 查询绘本信息并且进行排序
        val dbList =  dbBookList(bookIdList)
        Timber.i("查询到的DB数据:$dbList")
        // Database rows come back in the database's order; sorting by position in bookIds restores
        // the server order. For example, rows 30,7,12 sort to 12,7,30. A row whose id is not in
        // bookIds gets index -1 and sorts first.
        val bookDataListSorted = dbList.sortedBy { (bookIds.indexOf(it.id.toString())) }
        Timber.i("排序后的DB数据:${bookDataListSorted.map { it.id.toString() }}")
        // 封面图的 oss 地址
        val imgUr1 = bookDataListSorted.map { it.getOssUrl() }.toMutableList()
        Timber.i("ossUrls:$imgUr1")
        // 将 oss 的 imgUr1 转化未 http
        val ossToHttp = gameCommonRepository.safeOssToHttp(imgUr1)
        Timber.i("转换后的数据:$ossToHttp")
        // A failure is only logged here; the size check below is what stops the flow.
        if (ossToHttp.isFail() || ossToHttp.data.isNullOrEmpty()) {
            Timber.e(" >>> 绘本封面oss转化失败")
        }
        val coverUrlList = ossToHttp.data
        Timber.i("bookDataListSorted 绘本长度 >>>  ${bookDataListSorted.size}")
        Timber.i("oss 转化后绘本长度 >>>  ${coverUrlList?.size}")
        // Covers are paired with rows by position, so there must be exactly one URL per sorted
        // row. For example, 3 rows with 2 URLs, or a null list, gives the cover error.
        if (coverUrlList == null || bookDataListSorted.size != coverUrlList.size) {
            // 异常处理
            emit(ResponseWrapper("ERROR", "获取绘本封面失败"))
            return@flow
        }
        // Set when any book is an old Sherlock type, so the study record is fetched once for the
        // whole list, and only for a logged-in user.
        var isOldSherlockPic = false
        // 绑定 http 封面图标
        bookDataListSorted.forEachIndexed { index, picBookEntity ->
            picBookEntity.coverUrlHttp = coverUrlList.getOrNull(index) ?: ""
            // 老品 > 判断绘本是 识字课的绘本
            if (picBookEntity.getBookType().isOldSherlock()) {
                isOldSherlockPic = true
            }
        }
        // 获取用户学习记录
        var oldSherlockDownData: UserBookDataEntry? = null
        if (isOldSherlockPic && AccountHelper.isUserLogin()) {
            val userResult = repository.getUserBookData()
            // A failed record request is logged and treated as no record, so old books compute
            // progress with null data instead of failing the whole list.
            if (userResult.isSuccess() && userResult.data != null) {
                oldSherlockDownData = userResult.data
            } else {
                Timber.e(" >>> 获取老识字学习记录失败")
            }
        }

        // The loop walks the caller's bookList, not the sorted rows, so the result follows input
        // order; the index is unused.
        emit(ResponseWrapper(
            "SUCCESS",
            "OK",
            data = bookList.mapIndexedNotNull { index, picBookBooksEntity ->
                val bookEntity = bookDataListSorted.firstOrNull {
                    it.id.toString() == picBookBooksEntity.pictureBookId.toString()
                } ?: return@mapIndexedNotNull null
                val oldSherlockUserBookData = if (bookEntity.getBookType().isOldSherlock()) {
                    // findLast means that if several records share one old book id, the last one
                    // in the list wins.
                    oldSherlockDownData?.data?.findLast {
                        it.bookId == bookEntity.oldPictureBookId.toString()
                    }
                } else {
                    null
                }
                // Ella books always report 100 without looking at files. Other books get their
                // progress from PicBookDownloadUtils, with the matched record for old Sherlock
                // books and null for the rest.
                val progress = if (bookEntity.getBookType().isElla()) {
                    100
                } else {
                    PicBookDownloadUtils.getPicBookProgress(bookEntity, oldSherlockUserBookData)
                }
                // The type and cover come from the database row; every other field comes from the
                // server entry.
                PicBookBooksVo(
                    picBookBooksEntity.albumId,
                    picBookBooksEntity.pictureBookId,
                    bookEntity.pictureBookType,
                    picBookBooksEntity.showInfo,
                    picBookBooksEntity.showContent,
                    picBookBooksEntity.showFree,
                    picBookBooksEntity.pictureBookOrder,
                    bookEntity.coverUrlHttp,
                    picBookBooksEntity.showStyle,
                    progress
                )
            }.toMutableList()
        ))
    }.flowOn(Dispatchers.IO)

    /**
     * 获取封面图片缓存文件路径
     * 调用协程读
     */
    fun getCoverPicCacheFilePath(imgUrl: String): String {
        // submit().get() blocks the current thread until Glide has the file, and Glide does not
        // allow that on the main thread, so call this from a background coroutine. Any exception,
        // such as a failed download, returns an empty path.
        return try {
            Timber.i("coverUrl >> $imgUrl")
            val file = Glide.with(Utils.getApp()).downloadOnly().load(imgUrl).submit().get()
            Timber.i("coverFile >> ${file.absolutePath}")
            file.absolutePath
        } catch (e: Exception) {
            Timber.e("获取封面图片缓存失败：$e")
            ""
        }
    }

    /**
     * 获取绘本Db信息
     */
    fun newSherlockPicBook(picBookId: Int): Flow<Result<List<PicBookSubtitle>>> = flow {
      // A null result becomes Result.failure, but an empty list still counts as success. There is
      // no flowOn, so the query runs on the collector's dispatcher.
      val list =   dbNewSherlockBookSubtitle(picBookId)
        if (list == null) {
            emit(Result.failure(Error("获取绘本Subtitle失败")))
            return@flow
        }
        emit(Result.success(list))
    }

    /**
     * 检查新识字绘本资源
     */
    fun checkNewPicBookRes(picBookVo: PicBookBooksVo, picBookDb: PicBookEntity) = flow<Boolean> {
        // Emitting true means the book is ready to open, and emitting false means a download was
        // queued. Two exceptions can escape to the collector: PicBookDownloadTaskOverFlowException
        // when the queue is full, and a plain Exception when the OSS address cannot be converted.
        // There is no catch or flowOn here.
        Timber.i("checkNewPicBookRes  >>>")
        //检查 本地缓存
        if (picBookVo.downloadComplete) {
            Timber.i("新识字资源已经下载完成")
            emit(true)
            return@flow
        }
        //不能加入下载队列
        if (!PicBookDownloadUtils.canJoinDownload) {
            // The queue check comes before any disk or network work, so a full queue fails before
            // anything else runs.
            throw PicBookDownloadTaskOverFlowException("只能同时下载5个")
        }
        //检查资源是否存在
        val zipDownloadList: MutableList<DownloadRequest> = mutableListOf()
        val ossUrl = picBookDb.getPictureBookUrlAndroidOssUrl()
        val rootPath = picBookDb.getRootPathFile()
        // The disk check runs even though downloadComplete was false. If the files exist, the zip
        // list stays empty but an entity is still queued at the end.
        val newPicBookExist = PicBookResUtils.newPicBookExist(picBookDb.id, rootPath, ossUrl)
        Timber.i("checkNewPicBookRes  >>>  ${picBookDb.id} 资源是否存在:$newPicBookExist")
        if (!newPicBookExist) {
            val downUrl = gameCommonRepository.ossUrlToHttps(ossUrl)
            val url = if (downUrl.isFail()) {
                null
            } else {
                downUrl.data
            }
            // A failed conversion and a blank URL both end in the thrown exception, so nothing is
            // queued for this book.
            if (url.isNullOrEmpty()) {
                Timber.e("oss转化失败 >>> id:${picBookDb.id} ossUrl:$ossUrl")
                // 转换错误
                throw Exception("下载失败，请重新点击绘本")
            }
            val downloadUrl = url // 用于获取文件的网址
            val fileName = PicBookResUtils.newPicBookZipFileName(picBookDb.id)
            Timber.i("下载地址 >>> $downloadUrl")
            Timber.i("文件名 >>> $fileName")
            zipDownloadList.add(DownloadRequest(downloadUrl, fileName, PicBookResUtils.newPicBookZipPath))
        }
        // 加入下载队列
        val downloadEntity = PicBookDownloadEntity(picBookDb.id!!,
            zipDownloadList, null,
            picBookDb.getBookType(), 0, ossUrl, null, rootPath)
        // The entity needs a non-null id, since the !! above throws on null. Queuing happens
        // whether or not the list is empty, and false is then emitted.
        PicBookDownloadUtils.joinDownload(downloadEntity)
        emit(false)
    }

    /**
     * 检查老识字绘本资源
     */
    fun checkOldPicBookRes(
        picBookVo: PicBookBooksVo,
        userBookData: UserBookDataEntry.Data?,
        picBookDb: PicBookEntity,
    ): Flow<Result<UserBookDataEntry.Data?>> = flow {
        // The book is ready only when the view object says complete and every recording in
        // userBookData exists under picBookRecordPath; a null userBookData counts as no
        // recordings. Otherwise one entity holding the missing root zip and every missing
        // recording is queued, and a failure Result signals that downloading has started.
        Timber.i("checkOldPicBookRes  >>>")
        //检查下载状态
        val isComplete = picBookVo.downloadComplete
        //检查是否有录音文件未下载
        val missingRecord = userBookData?.record?.find {
            // find stops at the first missing file. It only decides whether recordings are needed;
            // the filter below collects all of them.
            val recordFilePath = PicBookResUtils.picBookRecordPath + "/" + it.fileName
            !FileUtils.isFileExists(recordFilePath)
        }
        Timber.i("录音文件查找结果  >>>  ${missingRecord?.fileName} 如果是 null表示录音不需要下载")
        val noDownLoadRecord = missingRecord == null
        if (isComplete && noDownLoadRecord) {
            Timber.i("老识字资源已经下载完成")
            emit(Result.success(userBookData))
            return@flow
        }
        //不能加入下载队列
        if (!PicBookDownloadUtils.canJoinDownload) {
            throw PicBookDownloadTaskOverFlowException("只能同时下载5个")
        }
        //需要下载的列表
        val rootDownloadList: MutableList<DownloadRequest> = mutableListOf()
        val ossUrl = picBookDb.getPictureBookUrlAndroidOssUrl()
        // 根目录资源是否下载完成
        val rootPicBookExist =
            PicBookResUtils.oldPicBookExist(picBookDb.id, picBookDb.oldPictureBookId, ossUrl)
        Timber.i("checkOldPicBookRes  >>>  ${picBookDb.oldPictureBookId} 资源是否存在:$rootPicBookExist")
        if (!rootPicBookExist) {//需要下载的根目录地址
            val downUrl = gameCommonRepository.ossUrlToHttps(ossUrl)
            val url = if (downUrl.isFail()) {
                null
            } else {
                downUrl.data
            }
            if (url.isNullOrEmpty()) {
                Timber.e("oss转化失败 >>> id:${picBookDb.id} ossUrl:$ossUrl")
                // 转换错误
                throw Exception("下载失败，请重新点击绘本")
            }
            //用于获取文件的网址
            val downloadUrl = url
           val fileName = PicBookResUtils.oldPicBookZipFileName(picBookDb.oldPictureBookId)
            Timber.i("下载地址 >>> $downloadUrl")
            Timber.i("文件名 >>> $fileName")
            rootDownloadList.add(DownloadRequest(downloadUrl, fileName, PicBookResUtils.picBookZipPath))
        }
        Timber.i("录音资源链接  >>>  $noDownLoadRecord")
        // 加入 录音文件下载
        if (!noDownLoadRecord) {// 需要下载录音
            // Every recording is scanned again. For example, 5 records with 2 missing yield 2
            // requests, saved by file name under picBookRecordPath.
            val filter = userBookData?.record?.filter {
                val recordFilePath = PicBookResUtils.picBookRecordPath + "/" + it.fileName
                val fileExists = FileUtils.isFileExists(recordFilePath)
                Timber.i("record filter >>>  ${it.fileName} 是否存在:$fileExists")
                !fileExists
            }
            val recordDownloadList: MutableList<DownloadRequest>? = filter?.map {
                DownloadRequest(it.fileUrl, it.fileName, PicBookResUtils.picBookRecordPath)
            }?.toMutableList()
            Timber.i("需要下载的录音  >>>  ${recordDownloadList?.map { it.fileName }?.joinToString(",")}}")
            rootDownloadList.addAll(recordDownloadList ?: ArrayList())
        }
        // This only logs. The empty list is still queued below, for example when downloadComplete
        // was false but all files turn out to be present.
        if (rootDownloadList.isEmpty()) {
            Timber.e("老识字资源已经下载完成")
        }
        // The fifth and sixth arguments are null when the root zip already exists, and 0 and
        // ossUrl when it must be fetched.
        val oldSherlockDownloadEntity = PicBookDownloadEntity(
            picBookDb.id!!,
            rootDownloadList,
            null,
            picBookDb.getBookType(),
            if (rootPicBookExist) null else 0,
            if (rootPicBookExist) null else ossUrl,
            picBookDb.oldPictureBookId
        )
        PicBookDownloadUtils.joinDownload(oldSherlockDownloadEntity)
        // This failure is a signal rather than an error: the caller should wait for the download
        // instead of opening the book.
        emit(Result.failure(Error("老识字资源没有下载，开始下载")))
    }

}
