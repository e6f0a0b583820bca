/*
 * Wraps the picture-book HTTP API in suspend calls that turn exceptions into error responses
 * instead of throwing them. Each method forwards to one shared, lazily built PicBookApi service.
 * On failure it logs the error and returns a wrapper built on the client, with the code "ERROR"
 * or, for the older response type, status -1. Callers must therefore check the returned code or
 * status rather than catch anything. Some requests are built from user data or caches before
 * sending: the album request uses the user's tags, and the database-info request uses cached
 * values.
 */
package com.jaltetro.business.picbook.network

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld2
import com.jaltetro.business.picbook.entry.PicBookAlbumVo
import com.jaltetro.business.picbook.entry.PicBookShelfEntity
import com.jaltetro.business.picbook.entry.TaskReportRequest
import com.jaltetro.business.picbook.network.entry.DbInfoRequest
import com.jaltetro.business.picbook.network.entry.DbInfoResponse
import com.jaltetro.business.picbook.network.entry.ReportRecordRequest
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry
import com.jaltetro.resources.R
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.core.GameSherlockCache
import timber.log.Timber

class PicBookRepository {
    /**
     * The service is created on the first call and reused by every later call on this repository
     * instance.
     */
    private val picBookApi: PicBookApi by lazy {
        NetworkManager.createService(PicBookApi::class.java)
    }

    suspend fun album(): ResponseWrapper<MutableList<PicBookAlbumVo>> {
        return try {
            // The user's tags are serialized to a JSON string and passed as the single album
            // argument.
            val json = GsonUtils.toJson(UserHelper.getUserTags())
            picBookApi.album(json)
        } catch (e: Exception) {
            // When the exception has no message, the returned info falls back to the localized
            // network_error string.
            Timber.e("album  >>>  $e")
            //客户端统一错误信息
            ResponseWrapper("ERROR", e.message ?: StringUtils.getString(R.string.network_error))
        }
    }

    suspend fun report(params: TaskReportRequest): ResponseWrapper<Any> {
        return try {
            picBookApi.report(params)
        } catch (e: Exception) {
            Timber.e("report  >>>  $e")
            //客户端统一错误信息
            ResponseWrapper("ERROR", e.message ?: StringUtils.getString(R.string.network_error))
        }
    }

    /**
     * This method catches Throwable, not Exception, does not log, and always returns the generic
     * network_error text.
     */
    suspend fun reportRecord(picbookId:Int): ResponseWrapper<Any> {
        return try {
            picBookApi.reportRecord(ReportRecordRequest(picbookId))
        } catch (e: Throwable) {
            //客户端统一错误信息
            ResponseWrapper("ERROR",StringUtils.getString(R.string.network_error))
        }
    }

    suspend fun history(): ResponseWrapper<MutableList<PicBookShelfEntity>> {
        return try {
            picBookApi.history()
        } catch (e: Exception) {
            Timber.e("history  >>>  $e")
            //客户端统一错误信息
            ResponseWrapper("ERROR", e.message ?: StringUtils.getString(R.string.network_error))
        }
    }

    suspend fun getUserBookData(): ResponseWrapperOld2<UserBookDataEntry> {
        return try {
            picBookApi.getUserBookData(
                headers = mutableMapOf<String, String>().also {
                    // A null old token becomes an empty string, so the header is always sent.
                    it["tm-useragent-appuserauthtoken"] = UserHelper.getOldSherlockToken() ?: ""
                }
            )
        } catch (e: Exception) {
            // The older wrapper type reports failure as status -1 with the message in info.
            Timber.e("getUserBookData  >>>  $e")
            //客户端统一错误信息
            ResponseWrapperOld2(status = -1, info = e.message ?: StringUtils.getString(R.string.network_error))
        }
    }

    suspend fun dbFileInfo(): ResponseWrapper<DbInfoResponse> {
        return try {
            // The request is filled from cached values: the database change number, the database
            // environment and its release time.
            picBookApi.dbFileInfo(
                DbInfoRequest(
                    changeContentNumber = GameSherlockCache.getDbChangeContentNumber(),
                    clientNumber = 42,
                    releaseStatus = SherlockCacheManager.dbEnv,
                    releaseTime = SherlockCacheManager.dbReleaseTime
                )
            )
        } catch (e: Exception) {
            Timber.e("dbFileInfo  >>>  $e")
            //客户端统一错误信息
            ResponseWrapper("ERROR", e.message ?: StringUtils.getString(R.string.network_error))
        }
    }
}
