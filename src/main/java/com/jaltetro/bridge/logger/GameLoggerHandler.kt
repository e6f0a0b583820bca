/*
 * Exposes the logging framework as bridge endpoints. Each endpoint takes a JSON string or no input
 * and calls into LogManager or GeneralLogger. It then returns an Observable that emits one
 * response string built by responseSuccess, responseError or responseErrorParams. initXLog passes
 * the OkHttpClient given to the constructor to the logger, and that client is the only state the
 * handler holds. Parse failures and missing required fields come back as error responses instead
 * of exceptions, except where noted below.
 */
package com.jaltetro.bridge.logger

import android.content.Intent

import cn.ralneza.android.core.base.newlogger.api.GeneralLogger
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import com.jaltetro.lib.base.core.JoJoDevicesUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import timber.log.Timber

/**
 * 游戏日志框架的api接入
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.logger.GameLoggerHandler")
class GameLoggerHandler(private val okHttpClient: OkHttpClient) : BridgeApi() {

    @ApiEndpoint
    fun initXLog(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  initXLog  params:$params  reqSn:$reqSn")
        // Empty params and JSON that Gson cannot parse both become null, which returns the generic
        // parameter error without naming a field.
        val args = if (params.isNotEmpty()) {
            try {
                GsonUtils.fromJson(params, InitArgs::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (args == null) {
            return Observable.just(responseErrorParams())
        }

        // 检验入参
        // 必填参数检查：realTimeUploadInterval
        if (args.realTimeUploadInterval == null) {
            return Observable.just(responseErrorParams("realTimeUploadInterval"))
        }
        if (args.cacheDays == null) {
            return Observable.just(responseErrorParams("cacheDays"))
        }

        // The device id always goes in as the first argument, and it doubles as the user id when
        // uid is absent.
        val uniqueDeviceId = JoJoDevicesUtils.getUniqueDeviceId()
        val userId = args.uid ?: uniqueDeviceId
        // env: 0 dev, 1 fat, 2 uat, 其余（默认3）为 release
        val uploadEnv = when (args.env ?: 3) {
            0 -> UploadConstant.UploadEnv.ENV_DEV
            1 -> UploadConstant.UploadEnv.ENV_FAT
            2 -> UploadConstant.UploadEnv.ENV_UAT
            else -> UploadConstant.UploadEnv.ENV_RELEASE
        }

        // cacheDays and realTimeUploadInterval were null-checked above, so the !! cannot fail on
        // null. toLong still throws NumberFormatException for a non-numeric string such as "abc",
        // and this method does not catch it.
        LogManager.initXLog(
            uniqueDeviceId,
            userId,
            uploadEnv,
            args.cacheDays,
            args.realTimeUploadInterval!!.toLong(),
            this.okHttpClient
        )

        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun updateUid(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  updateUid  params:$params  reqSn:$reqSn")
        // toJSONObject returns a nullable value, so unparseable params yield a null uid, and the
        // prefix falls back to the unique device id.
        val jsonObject = params.toJSONObject()
        val uid = jsonObject?.optString("uid")
        LogManager.updateFileKeyPrefix(uid ?: JoJoDevicesUtils.getUniqueDeviceId())
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun logMessage(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  logMessage  params:$params  reqSn:$reqSn")
        // This uses the same parse pattern as initXLog: empty or malformed input gives the unnamed
        // parameter error. After that, tag, level and message are each checked in turn, and the
        // first one missing is named.
        val args = if (params.isNotEmpty()) {
            try {
                GsonUtils.fromJson(params, LoggerMessageArgs::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (args == null) {
            return Observable.just(responseErrorParams())
        }

        // 检验入参
        // 必填参数检查：tag
        if (args.tag == null) {
            return Observable.just(responseErrorParams("tag"))
        }

        // 必填参数检查：level
        if (args.level == null) {
            return Observable.just(responseErrorParams("level"))
        }

        // 检查 message
        if (args.message == null) {
            return Observable.just(responseErrorParams("message"))
        }

        // The tag is set again before every entry. Level 0 to 4 maps to f, e, w, i and d. Any
        // other value, for example 7 or -1, falls through to debug, the same as 4.
        when (args.level) {
            0 -> GeneralLogger.setTag(args.tag).f(args.message)
            1 -> GeneralLogger.setTag(args.tag).e(args.message)
            2 -> GeneralLogger.setTag(args.tag).w(args.message)
            3 -> GeneralLogger.setTag(args.tag).i(args.message)
            4 -> GeneralLogger.setTag(args.tag).d(args.message)
            else -> GeneralLogger.setTag(args.tag).d(args.message)
        }

        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun uploadToRemote(): Observable<String> {
        Timber.i("Bridge==>  uploadToRemote")
        // Exactly one response is emitted, and then the stream completes. An upload failure
        // arrives as an error response string with the file path and message, never through
        // onError. The upload starts on an io thread, and the result is delivered on the main
        // thread.
        return Observable.create<String> { emitter ->
            LogManager.uploadLogFile(object : IAutoUploadLogListener {
                // Progress callbacks are ignored, so the caller only sees the final outcome.
                override fun update(uploadProgress: UploadProgress) {

                }

                override fun success() {
                    emitter.onNext(responseSuccess(Any()))
                    emitter.onComplete()
                }

                override fun failure(filePath: String, errorMessage: String?) {
                    emitter.onNext(responseError("upload err: filePath:$filePath >> errMsg:$errorMessage"))
                    emitter.onComplete()
                }
            })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @ApiEndpoint
    fun shareToWechat(): Observable<String> {
        Timber.i("Bridge==>  shareToWechat")
        // A null zip from LogManager ends the call with an error response before any activity
        // lookup.
        val shareFiles = LogManager.getShareZipFiles() ?: return Observable.just(responseError("获取分享文件失败"))
        val activity = ActivityUtils.getTopActivity()
        // When there is no top activity, no share intent is started, but the endpoint still
        // returns success.
        if (activity != null) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(shareFiles))
                // The read grant lets the receiving app open the URI produced by file2Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = "application/zip"
            }
            activity.startActivity(intent)
        }
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun closeLog(): Observable<String> {
        Timber.i("Bridge==>  closeLog")
        LogManager.closeLog()
        return Observable.just(responseSuccess(Any()))
    }
}
