/*
 * Sends the push SDK's requests to the backend. Each method turns the parameter map into a JSON
 * request body and returns an Observable. When something subscribes, that Observable runs the API
 * call on the IO dispatcher in a shared MainScope and passes the result or the error to the
 * subscriber. Both methods share the lazily created service and the scope, and the scope is
 * rebuilt if it has been cancelled.
 */
package com.jaltetro.base.push

import com.blankj.utilcode.util.GsonUtils
import com.sysaro.push.core.internal.data.BindJoJoPushResult
import com.sysaro.push.core.internal.data.JoJoPushNetWork
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.push.api.IBaseApi
import io.reactivex.Observable
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class PushNetWork : JoJoPushNetWork {

    /**
     * Built on first use by the network manager and then reused by both requests.
     */
    private val baseApi: IBaseApi by lazy {
        NetworkManager.createService(IBaseApi::class.java)
    }

    private var mainScope = MainScope()
    private fun getMainScope(): CoroutineScope {
        // A cancelled scope refuses new launches, so a fresh MainScope replaces it before it is
        // handed out.
        if (!mainScope.isActive) { mainScope = MainScope() }
        return mainScope
    }

    override fun bindPushChannel(param: HashMap<String, String>): Observable<BindJoJoPushResult> {
        return Observable.create { emitter ->
            Timber.i("绑定 deviceToken" )
            val json = GsonUtils.toJson(param)
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            // This runs only when the Observable is subscribed, since the create block is
            // deferred. Switching to the IO dispatcher keeps the network call off the main thread.
            getMainScope().launch(Dispatchers.IO) {
                try {
                    val result = baseApi.uploadPushDeviceToken(body)
                    Timber.i("JoJo  >>>  $result")
                    emitter.onNext(result)
                } catch (e: Throwable) {
                    Timber.w(e, "绑定 deviceToken 失败: $e")
                    // tryOnError drops the error if the subscriber has already disposed, instead
                    // of sending it to the global RxJava error handler.
                    emitter.tryOnError(e)
                }
            }
        }
    }

    override fun feedBack(param: HashMap<String, String>): Observable<BindJoJoPushResult> {
        return Observable.create { emitter ->
            Timber.i( "回执  feedBack")
            val json = GsonUtils.toJson(param)
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            getMainScope().launch(Dispatchers.IO) {
                try {
                    val result = baseApi.pushFeedBack(body)
                    emitter.onNext(result)
                } catch (e: Throwable) {
                    Timber.w(e, "回执  绑定推送失败 失败: $e")
                    emitter.tryOnError(e)
                }
            }
        }
    }
}
