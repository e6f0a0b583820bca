/*
 * Exposes network requests and environment switching as bridge endpoints that take a JSON string
 * plus a request serial number and answer with an Observable of one response string. request and
 * requestFormData parse the JSON into NetArgsBean, turn a missing request or url into a params
 * error, then build a Retrofit call through NetApi, store it in callCollections under reqSn and
 * enqueue it with a NetCallback bound to the Observable's emitter. NetCallback drops the stored
 * call before emitting one result and completing, and cancel looks the call up by the same reqSn.
 * The environment endpoints validate their fields and hand them to EnvironmentManager.
 */
package com.jaltetro.bridge.net

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.net.api.NetApi
import com.jaltetro.lib.net.RetrofitManager
import com.jaltetro.lib.net.switcher.EnvironmentManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.Locale

/**
 * 网络请求功能处理
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.net.GameNetworkingHandler")
class GameNetworkingHandler(private val retrofitManager: RetrofitManager) : BridgeApi() {

    /**
     * The service is built from the injected RetrofitManager on first use, not when the handler is
     * constructed.
     */
    private val netApi: NetApi by lazy {
        retrofitManager.createService(NetApi::class.java)
    }

    /**
     * Holds at most one call per reqSn, so a second request with the same reqSn replaces the entry
     * and cancel can reach only the latest one.
     */
    private val callCollections = hashMapOf<String, Call<JsonElement>>()


    @ApiEndpoint
    fun request(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  request  params:$params  reqSn:$reqSn")
        // Blank or malformed JSON becomes null here, so the caller gets a params error string
        // instead of an exception.
        val reqArgsBean: NetArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, NetArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (reqArgsBean == null) {
            return Observable.just(responseErrorParams())
        }
        val reqBean = reqArgsBean.request
        if (reqBean == null) {
            return Observable.just(responseErrorParams())
        }
        if (reqBean.url == null) {
            // The error names the missing field, so {"request":{}} reports "url".
            return Observable.just(responseErrorParams("url"))
        }
        // An absent header object is sent as an empty header map.
        val headerMap = reqArgsBean.header ?: mutableMapOf()
        // Nothing is sent until subscription. subscribeOn moves call creation and enqueue onto the
        // io scheduler, and results are delivered on the main thread.
        return Observable.create<String> {
            // The method name is case-insensitive and defaults to GET, so "post" takes the POST
            // branch and a missing value takes GET.
            val method = reqBean.requestMethod?.uppercase(Locale.getDefault()) ?: "GET"
            when (method) {
                "GET" -> {
                    //json字符串转化为Map
                    val paramsMap: Map<String, String> = reqBean.params?.let {
                        try {
                            // Only a flat object of string values fits this map type. Anything
                            // else throws, falls back to an empty map, and the GET is sent without
                            // params.
                            GsonUtils.getGson().fromJson(it, object : TypeToken<Map<String?, String?>?>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } ?: emptyMap()
                    val call = netApi.get(reqBean.url, paramsMap, headerMap)
                    // The call is cached before enqueue so that cancel can find it while it is in
                    // flight.
                    addCallToCache(reqSn, call)
                    call.enqueue(NetCallback(reqSn, it))
                }
                "POST" -> {
                    // POST sends params as the body unchanged, and missing params become an empty
                    // JSON object.
                    val call = netApi.post(reqBean.url, reqBean.params ?: JsonObject(), headerMap)
                    addCallToCache(reqSn, call)
                    call.enqueue(NetCallback(reqSn, it))
                }
                else -> {
                    // A method such as PUT makes no call and emits a single error string.
                    it.onNext(responseError("不支持请求类型[$method]"))
                    it.onComplete()
                }
            }
        }.map { it }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Validation and the GET branch match request. Only POST differs: it flattens params into a
     * string map and sends it through postFormData.
     */
    @ApiEndpoint
    fun requestFormData(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  requestFormData  params:$params  reqSn:$reqSn")
        val reqArgsBean: NetArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, NetArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (reqArgsBean == null) {
            return Observable.just(responseErrorParams())
        }
        val reqBean = reqArgsBean.request
        if (reqBean == null) {
            return Observable.just(responseErrorParams())
        }
        if (reqBean.url == null) {
            return Observable.just(responseErrorParams("url"))
        }
        val headerMap = reqArgsBean.header ?: mutableMapOf()
        return Observable.create<String> {
            val method = reqBean.requestMethod?.uppercase(Locale.getDefault()) ?: "GET"
            when (method) {
                "GET" -> {
                    //json字符串转化为Map
                    val paramsMap: Map<String, String> = reqBean.params?.let {
                        try {
                            GsonUtils.getGson().fromJson(it, object : TypeToken<Map<String?, String?>?>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } ?: emptyMap()
                    val call = netApi.get(reqBean.url, paramsMap, headerMap)
                    addCallToCache(reqSn, call)
                    call.enqueue(NetCallback(reqSn, it))
                }
                "POST" -> {
                    // Params that are not a flat string map are sent as an empty form.
                    val paramsMap: Map<String, String> = reqBean.params?.let {
                        try {
                            GsonUtils.getGson().fromJson(it, object : TypeToken<Map<String?, String?>?>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } ?: emptyMap()
                    val call = netApi.postFormData(reqBean.url, paramsMap, headerMap)
                    addCallToCache(reqSn, call)
                    call.enqueue(NetCallback(reqSn, it))
                }
                else -> {
                    it.onNext(responseError("不支持请求类型[$method]"))
                    it.onComplete()
                }
            }
        }.map { it }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * params are ignored. Success is reported whether or not a call was stored under reqSn.
     */
    @ApiEndpoint
    fun cancel(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  cancel  params:$params  reqSn:$reqSn")
        cancelCall(reqSn)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun getNetworkType(): Observable<String> {
        Timber.i("Bridge==>  getNetworkType")
        // The key is spelled "netWorkType" exactly as the caller must read it.
        return Observable.just(responseSuccess(mapOf("netWorkType" to NetUtils.getNetworkType())))
    }

    /**
     * The switch runs synchronously before the success string is emitted, and no reqSn bookkeeping
     * is involved.
     */
    @ApiEndpoint
    fun switcherGlobalEnvironment(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  switcherGlobalEnvironment  params:$params  reqSn:$reqSn")
        val environmentArgsBean: EnvironmentArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, EnvironmentArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (environmentArgsBean == null) {
            return Observable.just(responseErrorParams())
        }
        val environment = environmentArgsBean.environment
        if (environment == null) {
            return Observable.just(responseErrorParams("environment"))
        }
        EnvironmentManager.switcherGlobalEnvironment(environmentArgsBean.environment)
        return Observable.just(responseSuccess(Any()))
    }

    /**
     * Both fields are required and are checked in order. For example, {"environment":1} fails with
     * an error naming switcherName.
     */
    @ApiEndpoint
    fun switcherEnvironment(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  switcherEnvironment  params:$params  reqSn:$reqSn")
        val environmentArgsBean: EnvironmentArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, EnvironmentArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (environmentArgsBean == null) {
            return Observable.just(responseErrorParams())
        }
        val environment = environmentArgsBean.environment
        if (environment == null) {
            return Observable.just(responseErrorParams("environment"))
        }
        val switcherName = environmentArgsBean.switcherName
        if (switcherName == null) {
            return Observable.just(responseErrorParams("switcherName"))
        }
        EnvironmentManager.switcherEnvironment(environmentArgsBean.switcherName, environmentArgsBean.environment)
        return Observable.just(responseSuccess(Any()))
    }


    /** 缓存管理   **/

    private fun addCallToCache(reqSn: String, call: Call<JsonElement>) {
        // Requests with an empty reqSn are never cached, so they cannot be cancelled.
        if (reqSn.isEmpty()) {
            return
        }
        callCollections[reqSn] = call
    }

    private fun removeCallFromCache(reqSn: String) {
        if (reqSn.isEmpty()) {
            return
        }
        callCollections.remove(reqSn)
    }

    private fun cancelCall(reqSn: String) {

        try {
            // The entry is removed before cancelling, so it is gone even if cancel throws, and any
            // exception is swallowed.
            val call = callCollections.remove(reqSn)
            // An already-cancelled call is not cancelled again.
            if (call?.isCanceled == false) {
                call.cancel()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This is an inner class so it can reach the handler's cache. Each callback emits exactly one
     * string and then completes the emitter.
     */
    private inner class NetCallback(val reqSn: String, val emitter: ObservableEmitter<String>) :
        Callback<JsonElement> {

        override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            // The cache entry for reqSn is freed before the result reaches downstream subscribers.
            destroy()
            // Transport failures such as timeouts or no connection become an error string carrying
            // the throwable's message.
            emitter.onNext(responseError("请求失败:${t.message}"))
            emitter.onComplete()
        }

        override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
            destroy()
            // A non-2xx status, for example 404, becomes an error string that carries the code.
            if (!response.isSuccessful) {
                emitter.onNext(responseError("请求失败,code:${response.code()}"))
                emitter.onComplete()
                return
            }
            val body = response.body()
            // A 2xx response without a parsed body, for example a 204, is still reported as an
            // error.
            if (body == null) {
                emitter.onNext(responseError("请求失败,body 为null"))
                emitter.onComplete()
            } else {
                emitter.onNext(responseSuccess(body))
                emitter.onComplete()
            }
        }

        private fun destroy() {
            removeCallFromCache(reqSn)
        }

    }

}
