/*
 * Exposes logging and crash-reporting operations as bridge endpoints that take a JSON string and
 * answer with a single-item Observable of a response string. Each endpoint writes a trace line and
 * parses its params, either as a JSON object or with Gson into one of the args classes. It then
 * forwards the values to LogHelper and wraps the outcome with responseSuccess or
 * responseErrorParams. The handler keeps no state beyond the channel and debug flag given at
 * construction.
 */
package com.jaltetro.bridge.log

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.log.LogHelper
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import io.reactivex.Observable
import timber.log.Timber

/**
 * The channel and isDebug constructor values are read only by initBugly, which passes them on to
 * LogHelper.
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.log.GameLogHandler")
class GameLogHandler(
    /** 渠道 */
    private val channel: String = "ralneza",
    /** 是否调试 */
    private val isDebug: Boolean = true
) : BridgeApi() {

    @ApiEndpoint
    fun initBugly(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  initBugly  params:$params  reqSn:$reqSn")
        val jsonObject = params.toJSONObject()
        // The parameter error naming appId is returned only when the elvis sees null. Otherwise
        // the value goes to LogHelper with the app's version name and package name.
        val appId = jsonObject?.optString("appId") ?: return Observable.just(responseErrorParams("appId"))
        LogHelper.initBugly(Utils.getApp(), appId, channel, AppUtils.getAppVersionName(), AppUtils.getAppPackageName(), isDebug = isDebug)
        // Observable.just takes an already computed value, so the LogHelper work has finished
        // before anyone subscribes. The success data is an empty object.
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun log(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  log  params:$params  reqSn:$reqSn")
        var parameters: LogArgs? = null
        if (!TextUtils.isEmpty(params)) {
            // A Gson failure is swallowed here and leaves parameters null, so malformed or empty
            // input falls through to the defaults below instead of failing the call.
            kotlin.runCatching {
                parameters = GsonUtils.fromJson(params, LogArgs::class.java)
            }
        }
        // Each missing field is filled in separately. For example, {"content":"x"} logs x at level
        // debug with type generalLog and the fixed default tag.
        val level = parameters?.level ?: "debug"
        val tag = parameters?.tag ?: "识字APP"
        val type = parameters?.type ?: "generalLog"
        val content = parameters?.content ?: ""
        LogHelper.log(tag, content, level, type)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun logMessage(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  logMessage  params:$params  reqSn:$reqSn")
        var parameters: LogMessageArgs? = null
        if (!TextUtils.isEmpty(params)) {
            kotlin.runCatching {
                parameters = GsonUtils.fromJson(params, LogMessageArgs::class.java)
            }
        }
        // Missing values fall back to null for message and module name, 5 for the level and 2 for
        // the platform, so this endpoint never answers with an error.
        LogHelper.logMessage(parameters?.message, parameters?.moduleName, parameters?.logLevel ?: 5, parameters?.platform ?: 2)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun updateAppVersion(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  updateAppVersion  params:$params  reqSn:$reqSn")
        val jsonObject = params.toJSONObject()
        // The same pattern as initBugly applies: the error names version only when the elvis sees
        // null.
        val appVersion = jsonObject?.optString("version") ?: return Observable.just(responseErrorParams("version"))
        LogHelper.instance.updateAppVersion(Utils.getApp(), appVersion)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun setUserValue(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  setUserValue  params:$params  reqSn:$reqSn")
        var parameters: EntryArgs? = null
        if (!TextUtils.isEmpty(params)) {
            kotlin.runCatching {
                // parameters is a local var written inside a lambda, so Kotlin cannot smart-cast
                // it after the null check, and the !! below is needed.
                parameters = GsonUtils.fromJson(params, EntryArgs::class.java)
            }
        }
        // Unlike log, unparseable or empty input here ends in a parameter error named after the
        // endpoint.
        if (parameters == null) return Observable.just(responseErrorParams("setUserValue"))
        LogHelper.instance.setUserValue(Utils.getApp(), parameters!!.key, parameters!!.value)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun setTag(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  setTag  params:$params  reqSn:$reqSn")
        val jsonObject = params.toJSONObject()
        val tag = jsonObject?.optInt("tag") ?: return Observable.just(responseErrorParams("tag"))
        LogHelper.instance.setTag(Utils.getApp(), tag)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun currentTag(): Observable<String> {
        Timber.i("Bridge==>  currentTag")
        val result = LogHelper.instance.currentTag(Utils.getApp())
        return Observable.just(responseSuccess(mapOf("tag" to result)))
    }

    @ApiEndpoint
    fun reportException(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  reportException  params:$params  reqSn:$reqSn")
        var parameters: ExceptionArgs? = null
        if (!TextUtils.isEmpty(params)) {
            kotlin.runCatching {
                parameters = GsonUtils.fromJson(params, ExceptionArgs::class.java)
            }
        }
        if (parameters == null) return Observable.just(responseErrorParams("reportException"))
        // The message is the name, then two spaces and the reason, each added only if present.
        // Name NPE with reason boom gives "NPE  boom", and neither gives an empty message.
        val sb = StringBuilder()
        parameters!!.name?.let { sb.append(it) }
        parameters!!.reason?.let { sb.append("  $it") }
        LogHelper.instance.reportException(Throwable(sb.toString()))
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun reportError(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  reportError  params:$params  reqSn:$reqSn")
        var parameters: ReportErrorArgs? = null
        if (!TextUtils.isEmpty(params)) {
            kotlin.runCatching {
                parameters = GsonUtils.fromJson(params, ReportErrorArgs::class.java)
            }
        }
        val domain = parameters?.domain ?: return Observable.just(responseErrorParams("domain"))
        // An exception from reportError is only logged, so the caller still gets a success
        // response.
        try {
            LogHelper.instance.reportError(Throwable(domain))
        } catch (e: Exception) {
            Timber.e(e)
        }
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun sdkVersion(): Observable<String> {
        Timber.i("Bridge==>  sdkVersion")
        val version = LogHelper.instance.sdkVersion(Utils.getApp())
        return Observable.just(responseSuccess(mapOf("sdkVersion" to version)))
    }

}
