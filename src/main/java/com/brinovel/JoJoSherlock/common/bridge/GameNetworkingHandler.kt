/*
 * Exposes network operations to a game engine through bridge endpoints, each returning an
 * Observable that emits a single response string built by the bridge response helpers. Most
 * endpoints take an argument string and a request serial number (reqSn), parse the arguments with
 * Gson, and answer with a parameter error at once when parsing fails. HTTP requests go through a
 * lazily created Retrofit service. Each in-flight Call is stored under its reqSn so cancel can
 * find and abort it, and the inner callback removes the entry once a result arrives. Uploads
 * report progress to the engine as separate bridge messages before the final emission, and network
 * work is subscribed on the IO scheduler with results observed on the main thread.
 */
package com.brinovel.JoJoSherlock.common.bridge

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jaltetro.base.download.upload.UploadHelper
import com.jaltetro.base.download.upload.UploadListener
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.cocosBridgeResponse
import com.jaltetro.bridge.core.ktx.response
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.unityBridgeResponse
import com.jaltetro.bridge.net.EnvironmentArgsBean
import com.jaltetro.bridge.net.NetArgsBean
import com.jaltetro.bridge.net.api.NetApi
import com.jaltetro.lib.net.RetrofitManager
import com.jaltetro.lib.net.switcher.EnvironmentManager
import com.jaltetro.support.game.core.GameEngine
import com.brinovel.JoJoSherlock.common.bridge.bean.UploadArgsBean
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * 处理网络/资源能力
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.net.GameNetworkingHandler")
class GameNetworkingHandler(
    private val retrofitManager: RetrofitManager,
    val engine: GameEngine = GameEngine.Cocos
) : BridgeApi() {

    /**
     * The service is first created inside an Observable.create block, so creation happens on the
     * IO thread of the first subscribed request.
     */
    private val netApi: NetApi by lazy {
        retrofitManager.createService(NetApi::class.java)
    }

    /**
     * Maps reqSn to the in-flight Call. An empty reqSn is never stored, so such requests cannot be
     * cancelled. A repeated reqSn replaces the earlier entry, and only the newer call stays
     * cancellable.
     */
    private val callCollections = HashMap<String, Call<JsonElement>>()

    /**
     * init runs once, with the environment current at first use and the Retrofit manager's
     * OkHttpClient; later environment switches do not re-initialise this instance.
     */
    private val uploadHelper: UploadHelper by lazy {
        UploadHelper().apply {
            init(NetworkManager.currentEnv(), retrofitManager.okHttpClient)
        }
    }

    /**
     * Blank or malformed JSON, a missing request object, or a missing url all return a parameter
     * error without any network call. Otherwise the Observable is cold: the call is built and
     * enqueued only on subscription, and NetCallback finishes the emitter.
     */
    @ApiEndpoint
    fun request(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  request  params:$params  reqSn:$reqSn")
        // isEmpty covers both null and "", and any Gson exception collapses to null, so bad input
        // gets the same error as absent input.
        val paramsBean: NetArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, NetArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (paramsBean == null) {
            return Observable.just(responseErrorParams())
        }
        val request = paramsBean.request ?: return Observable.just(responseErrorParams())
        if (request.url == null) {
            return Observable.just(responseErrorParams("url"))
        }
        // A missing header falls back to an empty map, so netApi always receives a map.
        val header = paramsBean.header ?: LinkedHashMap()
        val observable = Observable.create<String> { emitter ->
            val method = (request.requestMethod?.uppercase(Locale.getDefault()) ?: "GET")
            // The method defaults to GET and is upper-cased, so "post" and "POST" both take the
            // POST branch.
            if (method == "GET") {
                // GET parameters are read as a string map. For example, {"page":"1"} gives page=1.
                // If params are absent or cannot be read as a map, an empty map is used and the
                // request still goes out.
                val mapParams = request.params?.let {
                    try {
                        GsonUtils.getGson().fromJson<Map<String, String>>(
                            it,
                            object : TypeToken<Map<String, String>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } ?: kotlin.run {
                    emptyMap<String, String>()
                }
                // The call is cached before enqueue so that a cancel arriving while it is in
                // flight can find it.
                val call = netApi.get(request.url!!, mapParams, header)
                addCallToCache(reqSn, call)
                call.enqueue(NetCallback(reqSn, emitter))
            } else if (method == "POST") {
                // POST sends params unchanged as the JSON body; missing params send an empty
                // object {}.
                val body: JsonElement = request.params ?: JsonObject()
                val call = netApi.post(request.url!!, body, header)
                addCallToCache(reqSn, call)
                call.enqueue(NetCallback(reqSn, emitter))
            } else {
                // Other methods, such as PUT, emit an error response rather than calling onError,
                // so the subscriber always receives a string.
                emitter.onNext(responseError("不支持请求类型[$method]"))
                emitter.onComplete()
            }
        }
        // The identity map leaves items unchanged. subscribeOn moves the create block, including
        // enqueue, onto IO, and observeOn delivers the response on the main thread.
        return observable.map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Validation and the GET path match request. Only POST differs: params become form fields sent
     * through postFormData instead of a JSON body.
     */
    @ApiEndpoint
    fun requestFormData(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  requestFormData  params:$params  reqSn:$reqSn")
        val paramsBean: NetArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, NetArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (paramsBean == null) {
            return Observable.just(responseErrorParams())
        }
        val request = paramsBean.request ?: return Observable.just(responseErrorParams())
        if (request.url == null) {
            return Observable.just(responseErrorParams("url"))
        }
        val header = paramsBean.header ?: LinkedHashMap()
        val observable = Observable.create<String> { emitter ->
            val method = (request.requestMethod?.uppercase(Locale.getDefault()) ?: "GET")
            if (method == "GET") {
                val mapParams = request.params?.let {
                    try {
                        GsonUtils.getGson().fromJson<Map<String, String>>(
                            it,
                            object : TypeToken<Map<String, String>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } ?: kotlin.run {
                    emptyMap<String, String>()
                }
                val call = netApi.get(request.url!!, mapParams, header)
                addCallToCache(reqSn, call)
                call.enqueue(NetCallback(reqSn, emitter))
            } else if (method == "POST") {
                // Form fields use the same string-map conversion as GET. Missing or unreadable
                // params send no fields.
                val mapParams = request.params?.let {
                    try {
                        GsonUtils.getGson().fromJson<Map<String, String>>(
                            it,
                            object : TypeToken<Map<String, String>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } ?: kotlin.run {
                    emptyMap<String, String>()
                }
                val call = netApi.postFormData(request.url!!, mapParams, header)
                addCallToCache(reqSn, call)
                call.enqueue(NetCallback(reqSn, emitter))
            } else {
                emitter.onNext(responseError("不支持请求类型[$method]"))
                emitter.onComplete()
            }
        }
        return observable.map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The upload is rejected when getParameterEmpty reports true. Otherwise the file is uploaded
     * as audio/wav with extension wav, using spaceKey and objectKeyPrefix from the arguments.
     * Uploads are never cached, so cancel does not reach them.
     */
    @ApiEndpoint
    fun upload(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  upload >> params:$params  reqSn:$reqSn")
        val paramsBean: UploadArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, UploadArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (paramsBean == null) {
            return Observable.just(responseErrorParams())
        }
        if (paramsBean.getParameterEmpty()) {
            Timber.e("Bridge==>  upload  参数为空")
            return Observable.just(responseErrorParams())
        }
        // Shared by the listener callbacks and set once a final result is emitted, so progress
        // callbacks arriving after success or failure send nothing more to the engine.
        var isEnd = false
        val observable = Observable.create<String> { emitter ->
            uploadHelper.upload(
                paramsBean.file!!,
                "audio/wav",
                spaceKey = paramsBean.spaceKey,
                ext = "wav",
                fileKeyPrefix = paramsBean.objectKeyPrefix,
                listener = object : UploadListener {
                    override fun uploadStart() {
                        Timber.i("upload >>  开始上传")
                    }

                    // The URL returned by the helper becomes ossUrl, and previewUrl is always
                    // empty.
                    override fun uploadSuccess(filePath: String, urlPath: String) {
                        Timber.i("upload >>  上传成功 : urlPath >> $urlPath, filePath >> $filePath")
                        isEnd = true
                        emitter.onNext(
                            responseSuccess(
                                mapOf(
                                    "ossUrl" to urlPath,
                                    "previewUrl" to ""
                                )
                            )
                        )
                        emitter.onComplete()
                    }

                    override fun uploadFail(code: Int, reason: String) {
                        Timber.e("upload >>  上传失败 : $code >> $reason")
                        isEnd = true
                        // A failure still arrives as an onNext error response followed by
                        // completion, never as onError.
                        emitter.onNext(responseError(reason))
                        emitter.onComplete()
                    }

                    override fun uploadProgress(progress: Double) {
                        Timber.i("upload >>  上传进度:$progress")
                        if (isEnd) {
                            return
                        }
                        // Progress bypasses the emitter, which carries only the final result. It
                        // is sent straight to the engine under the same reqSn, with code 100, an
                        // empty message and the raw progress value. Only Cocos and Unity get
                        // progress; any other engine receives none.
                        val progressJsonStr = response(100, "", progress)
                        if (engine == GameEngine.Cocos) {
                            cocosBridgeResponse(reqSn,progressJsonStr)
                        } else if (engine == GameEngine.Unity) {
                            unityBridgeResponse(reqSn, progressJsonStr)
                        }
                    }
                }
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return observable
    }

    /**
     * Always answers success, even when no call is registered under reqSn.
     */
    @ApiEndpoint
    fun cancel(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  cancel  params:$params  reqSn:$reqSn")
        // The entry is removed here first, so NetCallback's later removal for the same reqSn finds
        // nothing.
        cancelCall(reqSn)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun getNetworkType(): Observable<String> {
        Timber.i("Bridge==>  getNetworkType")
        // 2G through 5G all map to MOBILE_NETWORK; any type not listed, including unknown, maps to
        // UNKNOWN.
        val netWorkType = when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
            NetworkUtils.NetworkType.NETWORK_2G,
            NetworkUtils.NetworkType.NETWORK_3G,
            NetworkUtils.NetworkType.NETWORK_4G,
            NetworkUtils.NetworkType.NETWORK_5G -> "MOBILE_NETWORK"
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
            NetworkUtils.NetworkType.NETWORK_NO -> "NO_NETWORK"
            else -> "UNKNOWN"
        }
        return Observable.just(responseSuccess(mapOf("netWorkType" to netWorkType)))
    }

    /**
     * Passes the environment value to EnvironmentManager. A missing environment yields a parameter
     * error naming that field.
     */
    @ApiEndpoint
    fun switcherGlobalEnvironment(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  switcherGlobalEnvironment  params:$params  reqSn:$reqSn")
        val paramsBean: EnvironmentArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, EnvironmentArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (paramsBean == null) {
            return Observable.just(responseErrorParams())
        }
        return paramsBean.environment?.let {
            EnvironmentManager.switcherGlobalEnvironment(it)
            Observable.just(responseSuccess(Any()))
        } ?: kotlin.run {
            Observable.just(responseErrorParams("environment"))
        }
    }

    /**
     * Both environment and switcherName are required. environment is checked first, so when both
     * are missing the error names environment.
     */
    @ApiEndpoint
    fun switcherEnvironment(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  switcherEnvironment  params:$params  reqSn:$reqSn")
        val paramsBean: EnvironmentArgsBean? = if (!TextUtils.isEmpty(params)) {
            try {
                GsonUtils.fromJson(params, EnvironmentArgsBean::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (paramsBean == null) {
            return Observable.just(responseErrorParams())
        }
        return paramsBean.environment?.let {
            paramsBean.switcherName?.let { name ->
                EnvironmentManager.switcherEnvironment(name, it)
                Observable.just(responseSuccess(Any()))
            } ?: kotlin.run {
                Observable.just(responseErrorParams("switcherName"))
            }
        } ?: kotlin.run {
            Observable.just(responseErrorParams("environment"))
        }
    }

    /**
     * Turns the Retrofit callback into the emitter's single result. Every path drops the cache
     * entry first, then emits one response and completes, reporting failures as error strings. A
     * non-2xx status carries its code, so 404 gives "code:404". A successful response with a null
     * body is also reported as an error.
     */
    private inner class NetCallback(val reqSn: String,
                                    val emitter: ObservableEmitter<String>): Callback<JsonElement> {
        override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            destroy()
            emitter.onNext(responseError("请求失败:${t.message}"))
            emitter.onComplete()
        }

        override fun onResponse(
            call: Call<JsonElement>,
            response: Response<JsonElement>
        ) {
            destroy()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    emitter.onNext(responseSuccess(body))
                    emitter.onComplete()
                } else {
                    emitter.onNext(responseError("请求失败,body 为null"))
                    emitter.onComplete()
                }
            } else {
                emitter.onNext(responseError("请求失败,code:${response.code()}"))
                emitter.onComplete()
            }
        }

        private fun destroy() {
            removeCallFromCache(reqSn)
        }
    }

    /**
     * Empty serial numbers are skipped, which is why such requests cannot be cancelled.
     */
    private fun addCallToCache(reqSn: String, call: Call<JsonElement>) {
        if (reqSn.isEmpty()) return
        callCollections[reqSn] = call
    }

    /**
     * Called from the callback thread once a response or failure arrives.
     */
    private fun removeCallFromCache(reqSn: String) {
        if (reqSn.isEmpty()) return
        callCollections.remove(reqSn)
    }

    /**
     * Removing before cancelling frees the slot even when the call has already finished. The
     * isCanceled check avoids a second cancel. Exceptions are only logged, so the cancel endpoint
     * still returns success.
     */
    private fun cancelCall(reqSn: String) {
        try {
            val call = callCollections.remove(reqSn)
            if (call != null && !call.isCanceled) {
                call.cancel()
            }
        } catch (e: Exception) {
            Timber.e("cancelCall Exception >>> $e")
        }
    }
}
