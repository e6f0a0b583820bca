/*
 * Exposes config-center operations to a bridge caller: each endpoint takes a JSON params string
 * plus a request serial number and returns an Observable that emits one response string.
 * registerConfig is the endpoint that initialises JoJoConfigClient with a product key, secret and
 * channel. The query endpoints share one shape: parse params into ConfigArgsBean, reject a missing
 * configKey, then turn the client's callback into a single emission followed by completion,
 * subscribed on the io scheduler and observed on the main thread. checkVersionUpdate chains the
 * upgrade checks, choosing the flow by the enableUpdateV2 constructor flag. toAppMarket opens a
 * store page and falls back to a plain URL.
 */
package com.jaltetro.bridge.configcenter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.config_center.upgrade.UpgradeCallbackHelper
import com.jaltetro.biz.config_center.utils.MarketUtils
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.configcenter.upgrade.checkNewVersionV1
import com.jaltetro.bridge.configcenter.upgrade.checkNewVersionV2
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Path string under which this handler's endpoints are registered with the bridge; enableUpdateV2
 * defaults to true, so the V2 upgrade flow runs unless a caller opts out.
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.configcenter.GameServerConfigHandler")
class GameServerConfigHandler(private val enableUpdateV2: Boolean = true) : BridgeApi() {

    /**
     * Validates and applies client credentials; every outcome, error or success, is emitted
     * synchronously through Observable.just, so nothing here is scheduled on another thread.
     */
    @ApiEndpoint
    fun registerConfig(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  registerConfig  reqSn:$reqSn")

        // Empty params and JSON that Gson cannot map both end up as null, so either one falls into
        // the same generic parameter error below.
        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, InitArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            // Only null is rejected here; an empty key or secret string passes this check and goes
            // straight to init.
            if (arg.appProductKey == null) {
                return Observable.just(responseErrorParams("appProductKey"))
            }

            if (arg.appProductSecret == null) {
                return Observable.just(responseErrorParams("appProductSecret"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        // Initialisation must happen before the query endpoints below, since they call
        // JoJoConfigClient directly without checking it.
        JoJoConfigClient.init(arg.appProductKey, arg.appProductSecret, true)
        // appChannel is not validated, so a missing channel is passed through as null.
        JoJoConfigClient.setAppChannel(arg.appChannel)
        // Success carries an empty placeholder object as its payload, because registration has no
        // data to return.
        return Observable.just(responseSuccess(Any()))
    }

    /**
     * Runs the upgrade check pipeline; which checks run depends on enableUpdateV2 fixed at
     * construction.
     */
    @ApiEndpoint
    fun checkVersionUpdate(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>>  checkVersionUpdate params:$params  reqSn:$reqSn")

        val jsonObject = params.toJSONObject()
        // Falls back to false when params is not a JSON object or the key is absent, because
        // optBoolean also yields false for a missing key.
        val showDefaultAlert = jsonObject?.optBoolean("showDefaultAlert") ?: false
        if (enableUpdateV2) {
            // The V2 check needs a live AppCompatActivity because it is given that activity's
            // supportFragmentManager together with the activity itself.
            val mTopActivity = ActivityUtils.getTopActivity()//核对顶层Activity
            if (mTopActivity == null || mTopActivity !is AppCompatActivity) {
                Timber.e("JoJo  >>>  checkVersionUpdate  >>>  topActivity is null or not AppCompatActivity")
                return Observable.just(responseErrorParams("topActivity is null or not AppCompatActivity"))
            }
            // The raw params string seeds the chain, and V2 runs before V1, so V1 receives
            // whatever V2 emits rather than the original params.
            return Observable.just(params)
                .checkNewVersionV2((mTopActivity).supportFragmentManager, mTopActivity)
                .checkNewVersionV1(showDefaultAlert)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    Timber.i("当前版本更新事件流已经结束:$params  $reqSn")
                    UpgradeCallbackHelper.unregisterUpgradeCallback()
                }
        }
        // Without V2 the chain is seeded with an error response string and only the V1 check runs,
        // with its work moved onto the io scheduler.
        return Observable.just(responseError("")).checkNewVersionV1(showDefaultAlert)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Opens the app's store page, using the URL as a fallback; both packageName and url are
     * required even when the store intent would work on its own.
     */
    @ApiEndpoint
    fun toAppMarket(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>>  toAppMarket  params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, AppMarketArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.packageName == null) {
                return Observable.just(responseErrorParams("packageName"))
            }

            if (arg.url == null) {
                return Observable.just(responseErrorParams("url"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        var result: Observable<String>? = null

        try {
            // Tries the store first; NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            val intent = MarketUtils.getAppStoreIntent(arg.packageName)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                Utils.getApp().startActivity(intent)
                result = Observable.just(responseSuccess(Any()))
            }

            // A null store intent leaves result unset, so the URL fallback runs; success or
            // failure then depends only on goToUrl.
            if (result == null) {
                result = if (goToUrl(arg.url)) Observable.just(responseSuccess(Any())) else Observable.just(
                    responseError("跳转失败")
                )
            }
        } catch (e: Exception) {
            result = if (goToUrl(arg.url)) Observable.just(responseSuccess(Any())) else Observable.just(
                responseError("跳转失败")
            )
        }

        return result
    }

    /**
     * Fetches one config by key; the client callback is bridged into the stream so the caller gets
     * exactly one response string and then completion.
     */
    @ApiEndpoint
    fun getConfigInfoWithKey(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  getConfigInfoWithKey  params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            // Both null and empty configKey are rejected, unlike registerConfig, which accepts
            // empty strings.
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        // Observable.create defers the client call until subscription, so the request starts on
        // the io scheduler chosen below, not on the calling thread.
        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getConfigInfoWithKey(
                    arg.configKey,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            Timber.e("getConfigInfoWithKey onFail==>> reqSn:$reqSn  msg:$msg")
                            // A failure still travels as a normal onNext value, never as an Rx
                            // error, so subscribers always see one emission; a null message
                            // becomes the default failure text.
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            Timber.i("getConfigInfoWithKey onResult==>> reqSn:$reqSn  data:$data")
                            // data may be null, and it is passed to responseSuccess unchanged, so
                            // a missing config still counts as a success.
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same validation and callback bridging as getConfigInfoWithKey, but it calls the client's New
     * variant and does not log inside the callbacks.
     */
    @ApiEndpoint
    fun getConfigInfoWithKeyNew(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  getConfigInfoWithKeyNew params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getConfigInfoWithKeyNew(
                    arg.configKey,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same single configKey field as the one-key lookups, but hands it to the client's
     * list call; how multiple keys are encoded in it is left to the client.
     */
    @ApiEndpoint
    fun getConfigListWithKeys(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  getConfigListWithKeys params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getConfigListWithKeys(
                    arg.configKey,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * List lookup through the client's New variant; validation, the one-emission contract and
     * threading match getConfigListWithKeys.
     */
    @ApiEndpoint
    fun getConfigListWithKeysNew(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  getConfigListWithKeysNew  params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getConfigListWithKeysNew(
                    arg.configKey,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches a rule list for a key with a size limit taken from ruleCount.
     */
    @ApiEndpoint
    fun getRuleListWithKey(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  getRuleListWithKey  params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getRuleListWithKey(
                    arg.configKey,
                    arg.ruleCount ?: 10,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The New variant of the rule-list lookup, with the same default limit of 10 and the same
     * single-emission callback bridging.
     */
    @ApiEndpoint
    fun getRuleListWithKeyNew(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  getRuleListWithKeyNew  params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getRuleListWithKeyNew(
                    arg.configKey,
                    arg.ruleCount ?: 10,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches every config for the location named by configKey; dimensionDict is forwarded as-is,
     * and the failure and success mapping matches the other lookups.
     */
    @ApiEndpoint
    fun getAllConfigByAdLocation(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>>  getAllConfigByAdLocation  params:$params  reqSn:$reqSn")

        val arg = if (TextUtils.isEmpty(params)) null else {
            try {
                GsonUtils.fromJson(params, ConfigArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (arg != null) {
            if (arg.configKey.isNullOrEmpty()) {
                return Observable.just(responseErrorParams("configKey"))
            }
        } else {
            return Observable.just(responseErrorParams())
        }

        return Observable
            .create<String> { emitter ->
                JoJoConfigClient.getAllConfigByAdLocation(
                    arg.configKey,
                    arg.dimensionDict,
                    object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                        override fun onStart() {
                            //开始加载
                        }

                        override fun onFail(msg: String?, t: Throwable) {
                            emitter.onNext(responseError(msg ?: "获取配置失败"))
                            emitter.onComplete()
                        }

                        override fun onResult(data: JsonElement?) {
                            emitter.onNext(responseSuccess(data))
                            emitter.onComplete()
                        }
                    }
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns true only when startActivity did not throw; Uri.parse does not check the URL, so a
     * bad or unhandled URL shows up here as an exception and yields false.
     */
    private fun goToUrl(url: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

}
